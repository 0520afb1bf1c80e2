package app.chart.series;

import chart.update.LockStrategy;

import com.ixvevio.charting.numerics.coordinateCalculators.b;
import com.ixvevio.data.model.e_2;
import com.ixvevio.data.model.g_2;
import com.ixvevio.data.model.r;

/**
 * Returned range objects may be reused between calls; index ranges passed in are inclusive at both
 * ends.
 */
public interface IRangedSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IObservableSeries, e_2 {
	g_2<TY> getYRangeByXRange(r xRange, boolean onlyNumeric);
	g_2<TX> getXRange();
	Class<TY> getYType();
	Class<TX> getXType();
	/**
	 * Fills xRange with the index span covered by xCoordCalc's coordinates.
	 */
	void updateXRange(r xRange, b xCoordCalc);
	g_2<TY> getYRangeByCoords(b xCoordCalc, boolean onlyNumeric);
	LockStrategy getLock();
	g_2<TY> getYRange();
}
