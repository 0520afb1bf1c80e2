/*
 * Attaches and detaches Attachable services only when their current state allows it. A null
 * service or dependent is skipped, and repeated calls do nothing.
 */
package app.chart.util;

import app.core.ServiceRegistry;
import app.core.ServicesProvider;
import app.core.lifecycle.Attachable;

/**
 * Helpers for attaching and detaching {@link Attachable} services.
 */

public final class ServiceUtils {

    public static void startService(ServiceRegistry registry, Attachable service) {
        if (service != null && !service.isAttached()) {
            service.attach(registry);
        }
    }

    /**
     * The target is attached to the source's services only while the source itself is attached;
     * otherwise nothing happens.
     */
    public static <T extends ServicesProvider & Attachable> void startServicesFrom(T source, Attachable target) {
        if (source.isAttached() && target != null  && !target.isAttached()) {
            target.attach(source.getServices());
        }
    }

    public static void stopService(Attachable service) {
        if (service != null && service.isAttached()) {
            service.detach();
        }
    }

    /**
     * The dependent is detached only while service is still attached, so this must run before
     * service is detached. service itself must be non-null.
     */
    public static void stopDependent(Attachable service, Attachable dependent) {
        if (service.isAttached() && dependent != null && dependent.isAttached()) {
            dependent.detach();
        }
    }

}
