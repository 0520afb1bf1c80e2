/*
 * Series contract that adds one X and Y value pair per append call.
 */
package app.chart.series;

public interface IAppendableSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IYValuesSeries<TX, TY>, IXValuesSeries<TX, TY> {
	void append(TX xValue, TY yValue);
}
