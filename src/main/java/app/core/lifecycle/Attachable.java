/*
 * Object that can be linked to a service registry, unlinked, and asked whether it is linked.
 */
package app.core.lifecycle;

import app.core.ServiceRegistry;

public interface Attachable {
    boolean isAttached();
    void detach();
    void attach(ServiceRegistry registry);
}
