/*
 * Object whose updates can be paused by suspensions counted in a shared AtomicInteger, with a hook
 * for when they end.
 */
package app.core.lifecycle;

import java.util.concurrent.atomic.AtomicInteger;

public interface UpdateSuspendable {
    Suspension acquireSuspension();
    AtomicInteger getUpdateSuspenderCount();
    void onSuspendEnd(Suspension suspension);
}
