package com.cyvirel.baseframework.router.model;

public class ComponentsInfo<K> {
    private String[] keys = null;
    private K k;

    /**
     * Keys are kept as the varargs array itself; calling with no keys gives an empty array, not
     * null.
     */
    public ComponentsInfo(K k, String... keys) {
        this.keys = keys;
        this.k = k;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public K getComponents() {
        return k;
    }

    public void setComponents(K k) {
        this.k = k;
    }
}
