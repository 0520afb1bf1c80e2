package app.core.lifecycle;

/**
 * используется в {@link UpdateSuspendable#acquireSuspension()},
 * для того чтобы отслеживать состояние блокировок обновления
 */
public interface Suspension extends Disposable {

    /**
     * When inactive, disposing the last suspension skips onSuspendEnd.
     */
    void setActive(boolean value);
    boolean isActive();
}
