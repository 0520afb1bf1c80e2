/*
 * Series contract for range queries: the full X and Y ranges, the Y range over an index window or
 * over the visible X coordinates, the element types, and the lock that guards reads.
 */
package app.chart.series;

import chart.update.LockStrategy;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.data.model.DataOrder;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;

public interface IRangedSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IObservableSeries, DataOrder {
	IRange<TY> getYRangeByXRange(IndexRange xRange, boolean onlyNumeric);
	IRange<TX> getXRange();
	Class<TY> getYType();
	Class<TX> getXType();
	void updateXRange(IndexRange xRange, CoordinateCalculator xCoordCalc);
	IRange<TY> getYRangeByCoords(CoordinateCalculator xCoordCalc, boolean onlyNumeric);
	LockStrategy getLock();
	IRange<TY> getYRange();
}
