// Stand-in for the host program's plug-in API DataModel: a program node's saved settings, in a map.
package com.ur.urcap.api.domain.data;

import java.util.HashMap;
import java.util.Map;

public class DataModel {
    private final Map<String, Object> values = new HashMap<>();

    /**
     * Unlike the plug-in API, a null or empty key is not refused here.
     */
    public void set(String key, boolean value) {
        values.put(key, value);
    }

    public void set(String key, double value) {
        values.put(key, value);
    }

    public boolean isSet(String key) {
        return values.containsKey(key);
    }

    public boolean get(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public double get(String key, double defaultValue) {
        Object value = values.get(key);
        return value instanceof Double ? (Double) value : defaultValue;
    }
}
