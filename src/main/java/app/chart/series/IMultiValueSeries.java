/*
 * Series contract exposing four Y value lists next to the X values it inherits, one entry per X
 * index.
 */
package app.chart.series;

import com.ixvevio.data.model.SeriesValues;

public interface IMultiValueSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXValuesSeries<TX,TY> {
	SeriesValues<TY> getSecondValues();
	SeriesValues<TY> getThirdValues();
	SeriesValues<TY> getFirstValues();
	SeriesValues<TY> getFourthValues();
}
