/*
 * Keeps one instance per exact Class key in a HashMap; registering the same class again replaces
 * the earlier instance.
 */
package app.core;

import java.util.HashMap;

/**
 * simple implementation IServiceContainer
 */
public class ServiceMap implements ServiceRegistry {

    private final HashMap<Class<?>, Object> services;

    public ServiceMap() {
        services = new HashMap<>();
    }

    @Override
    public <T> void register(Class<T> cls, T instance) {
        services.put(cls, instance);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T resolve(Class<T> cls) {
        // Lookup matches the exact class only, so a subtype key misses, and an absent key gives
        // null.
        return (T) services.get(cls);
    }
}
