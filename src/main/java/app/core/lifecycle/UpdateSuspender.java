/*
 * Counts itself into its owner's suspension counter on creation and out again on dispose. The
 * owner's onSuspendEnd is called when the last active one ends. runWithSuspension wraps an action
 * in a suspension plus the owner's write lock and logs any failure.
 */
package app.core.lifecycle;

import app.chart.util.LogDispatcher;

import java.util.concurrent.locks.Lock;

public final class UpdateSuspender extends DisposableBase implements Suspension {

    private final UpdateSuspendable owner;

    /**
     * если не активен, то не дергать {@link UpdateSuspendable#onSuspendEnd(Suspension)}
     * при удалении.
     */
    private boolean active;

    public UpdateSuspender(UpdateSuspendable owner) {

        this.owner = owner;
        active = true;
        // Example: two suspenders raise the count from 0 to 2; disposing one leaves 1 and fires no
        // callback.
        owner.getUpdateSuspenderCount().incrementAndGet();
    }

    public static boolean isSuspended(UpdateSuspendable owner) {
        return owner.getUpdateSuspenderCount().get() != 0;
    }

    public static void runWithSuspension(LockableUpdateSuspendable owner, Runnable suspendedAction) {
        // The suspension is closed after the inner finally has released the lock. Exceptions from
        // the action or from closing are logged, not rethrown.
        try (
                final Suspension suspension = owner.acquireSuspension()
        ) {
            final Lock lock = owner.getLock().writeLock();
            lock.lock();
            try {
                suspendedAction.run();
            } finally {
                lock.unlock();
            }
        } catch (Exception e) {
            LogDispatcher.getInstance().logException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setActive(boolean value) {

        active = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isActive() {

        return active;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {

        // Fires only when this dispose brings the count to zero and this suspender is still
        // active; an inactive last suspender ends silently.
        if (owner.getUpdateSuspenderCount().decrementAndGet() == 0 && active) {
            owner.onSuspendEnd(this);
        }
    }
}
