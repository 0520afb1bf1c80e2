package app.chart.series;

/**
 * DataSeries Observer interface. Observes on DataSeries change and
 * receives change events
 */
public interface ISeriesObserver {
	/**
	 * Called when the series changes
	 * @param vcSeries the vcSeries instance that sends event
	 * @param changeType change action type
	 */
	void onSeriesChanged(IObservableSeries vcSeries, int changeType);
}
