/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server. The form fields of one call, as the app's NetworkInterceptor sent them (every
 * value a string; a field the app left null is absent).
 */
package me.tallaro.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The decoded form fields of one call, with typed reads. */
public class Params {

    private final Map<String, String> values;

    public Params(Map<String, String> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Map<String, String> asMap() {
        return values;
    }

    public boolean has(String name) {
        String value = values.get(name);
        return value != null && !value.isEmpty();
    }

    /** The value, or null when absent. */
    public String get(String name) {
        return values.get(name);
    }

    public String get(String name, String fallback) {
        return has(name) ? values.get(name) : fallback;
    }

    /** The value; a missing or empty one is refused with PARAM_ERROR. */
    public String require(String name) throws Failure {
        if (!has(name)) {
            throw new Failure(Failure.PARAM_ERROR, "缺少参数 " + name);
        }
        return values.get(name);
    }

    public int getInt(String name, int fallback) throws Failure {
        return (int) getLong(name, fallback);
    }

    public long getLong(String name, long fallback) throws Failure {
        if (!has(name)) {
            return fallback;
        }
        try {
            return Long.parseLong(values.get(name).trim());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.PARAM_ERROR, "参数 " + name + " 不是数字");
        }
    }

    public boolean getBoolean(String name, boolean fallback) {
        return has(name) ? Boolean.parseBoolean(values.get(name).trim()) : fallback;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
