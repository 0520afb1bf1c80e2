/*
 * Contract for registering a service instance under its class and looking it up again.
 */
package app.core;

public interface ServiceRegistry {
    <T> void register(Class<T> cls, T instance);
    <T> T resolve(Class<T> cls);
}
