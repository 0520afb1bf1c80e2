/*
 * Suspendable update source that also exposes a read-write lock, whose write lock
 * runWithSuspension holds while an action runs.
 */
package app.core.lifecycle;

import java.util.concurrent.locks.ReadWriteLock;

public interface LockableUpdateSuspendable extends UpdateSuspendable {
    ReadWriteLock getLock();
}
