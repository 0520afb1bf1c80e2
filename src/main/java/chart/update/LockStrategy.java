/*
 * Paired acquire and release operations for a read lock and a write lock.
 */
package chart.update;

public interface LockStrategy {

    void acquireRead();

    void releaseWrite();

    void acquireWrite();

    void releaseRead();
}
