/*
 * Implements LockStrategy with one ReentrantReadWriteLock, so several threads may hold the read
 * lock together while the write lock is exclusive.
 */
package chart.update;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReadWriteLockDelegate implements LockStrategy {

    /**
     * Each release must come from the thread holding that lock, once per acquire, or unlock throws
     * IllegalMonitorStateException.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public void acquireRead() {
        lock.readLock().lock();
    }

    @Override
    public void releaseWrite() {
        lock.writeLock().unlock();
    }

    @Override
    public void acquireWrite() {
        lock.writeLock().lock();
    }

    @Override
    public void releaseRead() {
        lock.readLock().unlock();
    }
}
