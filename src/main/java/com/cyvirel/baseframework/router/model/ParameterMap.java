/*
 * Serializable wrapper around a string-to-string map; the constructor replaces the default empty
 * HashMap, so passing null makes the getter return null.
 */
package com.cyvirel.baseframework.router.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ParameterMap implements Serializable {
    private Map<String, String> parameterMaps = new HashMap<>();

    public ParameterMap(Map<String, String> parameterMaps) {
        this.parameterMaps = parameterMaps;
    }

    public Map<String, String> getParameterMaps() {
        return parameterMaps;
    }
}
