/*
 * Pairs a component of generic type K with a varargs array of string keys; the router uses it with
 * ActivityInfo and passes it to IComponentJumping.
 */
package com.cyvirel.baseframework.router.model;

public class ComponentsInfo<K> {
    private String[] keys = null;
    private K components;

    public ComponentsInfo(K components, String... keys) {
        this.keys = keys;
        this.components = components;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public K getComponents() {
        return components;
    }

    public void setComponents(K components) {
        this.components = components;
    }
}
