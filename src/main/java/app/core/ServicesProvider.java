/*
 * Gives callers the service registry that an object exposes.
 */
package app.core;

public interface ServicesProvider {
    ServiceRegistry getServices();
}
