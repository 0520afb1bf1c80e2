// Stand-in for Firebase Realtime Database (not served by the registries here): the value at a path when a listener is told.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The stored value: a String, Long, Double, Boolean or a Map of children; null when nothing is stored. */
    public Object getValue() {
        return value;
    }

    /**
     * The value as the given class. A map of children fills a new instance through its one-argument
     * setters, each keyed by its @PropertyName or else by the property name.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return (T) value;
        }
        if (!(value instanceof Map)) {
            throw new IllegalStateException("Cannot convert " + value.getClass().getSimpleName() + " to " + valueType.getName());
        }
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Method setter : valueType.getMethods()) {
                if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1) {
                    continue;
                }
                PropertyName named = setter.getAnnotation(PropertyName.class);
                String name = setter.getName().substring(3);
                String key = named != null ? named.value() : Character.toLowerCase(name.charAt(0)) + name.substring(1);
                Map<?, ?> children = (Map<?, ?>) value;
                if (children.containsKey(key)) {
                    setter.invoke(result, convert(children.get(key), setter.getParameterTypes()[0]));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (type == Integer.class || type == int.class) {
            return number.intValue();
        }
        if (type == Long.class || type == long.class) {
            return number.longValue();
        }
        if (type == Double.class || type == double.class) {
            return number.doubleValue();
        }
        return value;
    }
}
