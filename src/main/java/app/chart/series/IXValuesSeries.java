/*
 * Series contract adding access to the stored X value list.
 */
package app.chart.series;

import com.ixvevio.data.model.SeriesValues;

public interface IXValuesSeries <TX extends Comparable<TX>, TY extends Comparable<TY>> extends IRangedSeries<TX,TY> {
	SeriesValues<TX> getXValues();
}
