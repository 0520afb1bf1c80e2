package app.pool;

import app.core.function.Factory;
import app.core.lifecycle.Clearable;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Reuses cleared instances. The pool has no upper bound, so every released item is kept.
 */
public final class ObjectPool<T extends Clearable>
{
	private final Object lock = new Object();
	private final Factory<T> factory;
	private final Queue<T> queue;
	private int createdCount;

	public ObjectPool(Factory<T> factory)
	{
		this.factory = factory;
		this.queue = new LinkedList<>();
	}


	/**
	 * Gets an instance of a previously pooled object or, if there are no instances available, then a new instances is allocated.
	 *
	 * @return The new object.
	 */
	public final T acquire()
	{
		return acquireFrom(factory);
	}
	/**
	 * The given factory is used only when the queue is empty. A queued item is returned no matter
	 * which factory made it.
	 */
	public final T acquireFrom(Factory<T> factory)
	{
		synchronized (lock)
		{
			if (queue.size() > 0)
				return queue.remove();

			createdCount++;
			return factory.create();
		}
	}


	/**
	 * Releases an object back into the pool.
	 *
	 * @param item The object to be released.
	 */
	public final void release(T item)
	{
		// Cleared outside the lock. Releasing the same item twice queues it twice, so two acquire
		// calls would share it.
		item.clear();

		synchronized (lock)
		{
			queue.add(item);
		}
	}
}
