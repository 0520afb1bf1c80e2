/*
 * Keeps a series' X values in one list and turns visible X coordinates into a clamped window of
 * list indices, which subclasses then scan for Y ranges. Sort state comes from the injected
 * SortStateContract: sorted X lets range and index lookups use the list ends and findIndex, while
 * unsorted X falls back to a full scan or the whole list. Subclasses add their Y lists by
 * overriding clearData, initDefault and initWithCapacity and calling super, since the final reset
 * drives those hooks under the write lock.
 */
package app.chart.series;

import app.chart.data.sortstate.SortStateContract;
import chart.scale.RoundingRule;
import app.chart.util.LogDispatcher;
import app.chart.util.NumberUtils;
import app.chart.util.Preconditions;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.data.model.SeriesValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;

/**
 * Base class for series that store their X values in a list
 * @param <TX> XType
 * @param <TY> YType
 */
public abstract class IndexedSeriesBase <TX extends Comparable<TX>, TY extends Comparable<TY>> extends SeriesBase<TX,TY> implements IXValuesSeries<TX,TY> {
	/**
	 * When non-null, reset(false) reallocates the stores at this size instead of the default 128.
	 */
	private Integer capacity = null;



	/**
	 * Subclasses pass it each appended or replaced X value; reset clears it, and isSortedX and
	 * isSortedY read it.
	 */
	protected final SortStateContract<TX> indexCalc;
	protected SeriesValues<TX> xValues;

	protected IndexedSeriesBase(Class<TX> xType, Class<TY> yType, SortStateContract<TX> indexCalc){
		super(xType, yType);
		this.indexCalc = indexCalc;
		// Initial size 128, the same default that initDefault uses.
		this.xValues = SeriesValues.create(xType, 128);
	}

	private void reinitialize(){
		if (capacity != null)
			initWithCapacity(capacity);
		else
			initDefault();
	}
	@Override
	protected void fillXRange(IRange<TX> range) {
		// With sorted X the first and last entries are the extremes, so no scan is needed;
		// unsorted X scans the whole list.
		if (this.isSortedX()){
			if (!xValues.isEmpty())
				range.setMinMax(xValues.get(0), xValues.get(xValues.size() -1));
			else
				range.setMinMax(xCalc.maxValue(), xCalc.minValue());
		}else{
			xValues.getMinMax(range);
		}

	}
	protected void initDefault(){
		xValues = SeriesValues.create(xType, 128);
	}
	protected void initWithCapacity(int capacity){
		xValues = SeriesValues.create(xType, capacity);
	}

	@Override
	public int getCount() {
		return xValues.size();
	}
	@Override
	public final void reset(boolean totalReset){
		// Observers are notified while the write lock is still held, and before the sort state is
		// cleared.
		lock.acquireWrite();
		try{
			// true empties the current lists in place; false replaces them with new ones sized by
			// capacity or the default.
			if (totalReset)
				clearData();
			else
				reinitialize();

			notifyObservers(2);
			indexCalc.clear();
		}finally {
			lock.releaseWrite();
		}
	}
	@Override
	public final boolean isSortedY() {
		return indexCalc.isSortedY();
	}
	@Override
	public final boolean isSortedX() {
		return indexCalc.isSortedX();
	}
	protected void clearData(){
		xValues.clear();
	}
	@Override
	public final void updateXRange(IndexRange xRange, CoordinateCalculator coordCalc){
		// Category axes round coordinates straight to indices; other axes look the coordinates up
		// among the X values.
		updateXRangeFromCoords(xRange, coordCalc.getVisibleMin(), coordCalc.getVisibleMax(), coordCalc.isCategory());
	}

	@Override
	public SeriesValues<TX> getXValues() {
		return xValues;
	}

	/**
	 * Computes the index range covering the given X coordinates
	 * @param xRange the output XRange
	 * @param xMin XCoordinate
	 * @param xMax XCoordinate
	 * @param roundToIndices boolean
	 */
	protected void updateXRangeFromCoords(IndexRange xRange, double xMin, double xMax, boolean roundToIndices){
		// Empty data yields min 0 and max -1, a range that covers no index.
		if (!xValues.isEmpty()){
			if (roundToIndices){
				// Example: 10 points, xMin -2.3 and xMax 12.7 give floor -3 clamped to 0 and ceil
				// 13 clamped to 9, so the range is 0..9.
				xRange.setMinMaxDouble(Math.max(Math.floor(xMin), 0), Math.min(Math.ceil(xMax),xValues.size() - 1));
			}else{
				setIndexRangeFromCoords(xRange, xMin, xMax, RoundingRule.RoundDown, RoundingRule.RoundUp);
			}
			normalizeIndices(xRange);
		}else{
			xRange.setMinMax(0, -1);
		}
	}
	@Override
	public final IRange<TY> getYRangeByCoords(CoordinateCalculator coordCalc, boolean onlyNumeric) {
		// Uses the same coordinate-to-index mapping as updateXRange, on a new IndexRange, then
		// hands the Y scan to the subclass's getYRangeByXRange.
		Preconditions.checkNotNullArgument(coordCalc, "xCoordCalc");
		IndexRange xRange = new IndexRange();
		updateXRangeFromCoords(xRange, coordCalc.getVisibleMin(), coordCalc.getVisibleMax(), coordCalc.isCategory());
		if (xRange.isDefined())
			return getYRangeByXRange(xRange, onlyNumeric);
		// When xRange.isDefined() fails, a range made from the Y type's min and max values is returned.
		return RangeFactory.newRange(yType, yCalc.minValue(), yCalc.maxValue());
	}
	/**
	 * Clamps a defined range into 0..size-1; if min then exceeds max, min drops to 0. Every call
	 * writes an info log line with the result.
	 */
	private void normalizeIndices(IndexRange xRange) {
		if (xRange.isDefined()){
			xRange.setMin(Math.max(xRange.getMin().intValue(), 0));
			xRange.setMax(Math.min(xRange.getMax().intValue(), xValues.size()-1));
		}
		if (xRange.getMin().compareTo(xRange.getMax()) > 0)
			xRange.setMin(0);
		LogDispatcher.getInstance().logInfo("DataSeries", "IndicesXRange: %s", xRange);
	}


	private void setIndexRangeFromCoords(IndexRange xRange, double xMin, double xMax, RoundingRule lowRounding, RoundingRule highRounding) {
		// -1, -1 stays in place when the visible window misses the data.
		xRange.setMinMax(-1, -1);
		int count = xValues.size();
		// Unsorted X cannot be searched, so the whole list is used.
		if (!isSortedX()){
			xRange.setMinMaxDouble(0.0, (count -1));
			return;
		}
		// Integer X types widen the window outward, e.g. 2.4..7.1 becomes 2..8, so points on the
		// boundary stay inside.
		if (NumberUtils.isIntegerType(xType)) {

			xMin = Math.floor(xMin);
			xMax = Math.ceil(xMax);

		}

        Comparable minValue = xCalc.fromDouble(xMin);
        Comparable maxValue = xCalc.fromDouble(xMax);

		lock.acquireRead();
		try {
            Comparable minXValue = xValues.get(0);
            Comparable maxXValue = xValues.get(count-1);

			// Searches only when the data span first..last overlaps minValue..maxValue; e.g. data
			// 10..50 and window 60..70 fail the first test and leave -1, -1.
			if (maxXValue.compareTo(minValue) >= 0 && minXValue.compareTo(maxValue) <= 0){
				xRange.setMinMaxDouble(((SeriesValues) xValues).findIndex(minValue, lowRounding),((SeriesValues) xValues).findIndex(maxValue, highRounding));
			}
		}finally{
			lock.releaseRead();
		}

	}
}
