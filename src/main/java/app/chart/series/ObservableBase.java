/*
 * Keeps the list of series observers and delivers change notifications, holding them back while an
 * update suspension is in effect. All access to the list is synchronized on one private lock. When
 * a suspension ends while still active, one notification with change type -1 is sent. Subclasses
 * call notifyObservers after each change; the shown series use 1 for point and row writes and 2
 * for reset.
 */
package app.chart.series;

import app.core.lifecycle.Suspension;
import app.core.lifecycle.UpdateSuspender;
import app.chart.util.CollectionUtils;
import app.chart.util.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ObservableBase implements IObservableSeries {
	private final List<ISeriesObserver> observers = new ArrayList<>();
	private final Object observersLock = new Object();

	/**
	 * Returned by getUpdateSuspenderCount for UpdateSuspender, which isUpdateSuspended consults.
	 */
	private final AtomicInteger updateSuspenderCount;

	protected ObservableBase(){
		updateSuspenderCount = new AtomicInteger();
	}

	@Override
	public final void removeObserver(ISeriesObserver observer) {
		synchronized (observersLock) {
			observers.remove(observer);
		}
	}

	@Override
	public final void addObserver(ISeriesObserver observer) {
		Preconditions.checkNotNullArgument(observer, "observer");

		synchronized (observersLock) {
			CollectionUtils.addIfAbsent(observers, observer);
		}
	}

	/**
	 * Same as reset(true): the data is emptied in place rather than reallocated.
	 */
	public final void clear() {
		this.reset(true);
	}

	@Override
	public void onSuspendEnd(Suspension suspension) {
		if(suspension.isActive()) {
			this.notifyObservers(-1);
		}
	}
	@Override
	public final AtomicInteger getUpdateSuspenderCount() {
		return updateSuspenderCount;
	}

	public final boolean isUpdateSuspended() {
		return UpdateSuspender.isSuspended(this);
	}

	@Override
	public final Suspension acquireSuspension() {
		return new UpdateSuspender(this);
	}

	@Override
	public boolean hasData() {
		return this.getCount() > 0;
	}
	protected final void notifyObservers(int changeType) {
		if (this.isUpdateSuspended()) {
			return;
		}
		// Callbacks run inside observersLock, so concurrent add and remove calls wait; when called
		// from a series write, the series write lock is also held.
		synchronized (observersLock) {
			final int length = observers.size();
			if (length > 0) {
				for (int index = 0; index < length; index++) {
					observers.get(index).onSeriesChanged(this, changeType);
				}
			}
		}
	}
}
