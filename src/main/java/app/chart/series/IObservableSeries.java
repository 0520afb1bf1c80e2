package app.chart.series;

import app.core.lifecycle.UpdateSuspendable;

/**
 * reset(true) clears data in place; reset(false) replaces the storage.
 */
public interface IObservableSeries extends UpdateSuspendable {
	/**
	 * Resets the series data
	 * @param totalReset
	 */
	void reset(boolean totalReset);
	/**
	 * Removes an observer
	 * @param observer Instance of observer to remove
	 */
	void removeObserver(ISeriesObserver observer);
	/**
	 * Adds an observer
	 * @param observer Instance of observer to add
	 */
	void addObserver(ISeriesObserver observer);
	/**
	 * Returns the number of points
	 * @return the number of points
	 */
	int getCount();
	/**
	 * Subclasses also require every value list to be non-empty.
	 */
	boolean hasData();

}
