package app.chart.series;

import app.chart.data.sortstate.SortStateContract;
import chart.scale.RoundingRule;
import app.chart.util.AppLogger2;
import app.chart.util.NumberUtils;
import app.chart.util.Preconditions;

import com.ixvevio.charting.numerics.coordinateCalculators.b;
import com.ixvevio.data.model.c;
import com.ixvevio.data.model.g_2;
import com.ixvevio.data.model.q;
import com.ixvevio.data.model.r;
import com.ixvevio.data.model.x;
import com.ixvevio.data.model.y;

/**
 * Base class for series that store their X values in a list
 * @param <TX> XType
 * @param <TY> YType
 */
public abstract class IndexedSeriesBase <TX extends Comparable<TX>, TY extends Comparable<TY>> extends SeriesBase<TX,TY> implements IXValuesSeries<TX,TY> {
	private Integer capacity = null;



	protected final SortStateContract<TX> indexCalc;
	protected q<TX> xValues;

	/**
	 * indexCalc holds the X and Y sort state and is told of every append, insert and reset.
	 */
	protected IndexedSeriesBase(Class<TX> xType, Class<TY> yType, SortStateContract<TX> indexCalc){
		super(xType, yType);
		this.indexCalc = indexCalc;
		this.xValues = y.b(xType, 128);
	}

	private void reinitialize(){
		if (capacity != null)
			initWithCapacity(capacity);
		else
			initDefault();
	}
	@Override
	protected void fillXRange(g_2<TX> range) {
		// With sorted X, the first and last values are the bounds; an empty series gets the type's
		// max then min, an inverted pair.
		if (this.q()){
			if (!xValues.isEmpty())
				range.n1(xValues.get(0), xValues.get(xValues.size() -1));
			else
				range.n1(xCalc.maxValue(), xCalc.minValue());
		}else{
			xValues.t0(range);
		}

	}
	protected void initDefault(){
		xValues = y.b(xType, 128);
	}
	protected void initWithCapacity(int capacity){
		xValues = c.c(xType, capacity);
	}

	@Override
	public int getCount() {
		return xValues.size();
	}
	/**
	 * true empties the lists in place; false builds new buffers, so references from getXValues()
	 * go stale. Both paths notify with change type 2.
	 */
	@Override
	public final void reset(boolean totalReset){
		lock.acquireWrite();
		try{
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
	public final boolean N2() {
		return indexCalc.isSortedY();
	}
	@Override
	public final boolean q() {
		return indexCalc.isSortedX();
	}
	protected void clearData(){
		xValues.clear();
	}
	@Override
	public final void updateXRange(r xRange, b coordCalc){
		updateXRangeFromCoords(xRange, coordCalc.q(), coordCalc.l(), coordCalc.P());
	}

	@Override
	public q<TX> getXValues() {
		return xValues;
	}

	/**
	 * Computes the index range covering the given X coordinates
	 * @param xRange the output XRange
	 * @param xMin XCoordinate
	 * @param xMax XCoordinate
	 * @param roundToIndices boolean
	 */
	protected void updateXRangeFromCoords(r xRange, double xMin, double xMax, boolean roundToIndices){
		if (!xValues.isEmpty()){
			if (roundToIndices){
				// For example, xMin 2.3 and xMax 7.6 with 5 points give indices 2 to 4.
				xRange.E0(Math.max(Math.floor(xMin), 0), Math.min(Math.ceil(xMax),xValues.size() - 1));
			}else{
				setIndexRangeFromCoords(xRange, xMin, xMax, RoundingRule.RoundDown, RoundingRule.RoundUp);
			}
			normalizeIndices(xRange);
		}else{
			// An empty series yields the span 0 to -1.
			xRange.n1(0, -1);
		}
	}
	@Override
	public final g_2<TY> getYRangeByCoords(b coordCalc, boolean onlyNumeric) {
		Preconditions.checkNotNullArgument(coordCalc, "xCoordCalc");
		r xRange = new r();
		updateXRangeFromCoords(xRange, coordCalc.q(), coordCalc.l(), coordCalc.P());
		if (xRange.C2())
			return getYRangeByXRange(xRange, onlyNumeric);
		// When xRange.C2() fails, a range made from the Y type's min and max values is returned.
		return x.c(yType, yCalc.minValue(), yCalc.maxValue());
	}
	private void normalizeIndices(r xRange) {
		if (xRange.C2()){
			xRange.P2(Math.max(xRange.K().intValue(), 0));
			xRange.W1(Math.min(xRange.M().intValue(), xValues.size()-1));
		}
		// If the low index still exceeds the high one, it is reset to 0.
		if (xRange.K().compareTo(xRange.M()) > 0)
			xRange.P2(0);
		AppLogger2.getInstance().logInfo("DataSeries", "IndicesXRange: %s", xRange);
	}


	private void setIndexRangeFromCoords(r xRange, double xMin, double xMax, RoundingRule lowRounding, RoundingRule highRounding) {
		// Stays -1..-1 when the requested values miss the data span.
		xRange.n1(-1, -1);
		int count = xValues.size();
		// Lookup by value needs sorted X; unsorted series use every index.
		if (!q()){
			xRange.E0(0.0, (count -1));
			return;
		}
		if (NumberUtils.isIntegerType(xType)) {

			// Integer X widens to whole values, so 2.4 to 5.1 becomes 2 to 6.
			xMin = Math.floor(xMin);
			xMax = Math.ceil(xMax);

		}

        Comparable minValue = xCalc.fromDouble(xMin);
        Comparable maxValue = xCalc.fromDouble(xMax);

		lock.acquireRead();
		try {
            Comparable minXValue = xValues.get(0);
            Comparable maxXValue = xValues.get(count-1);

			// The lookup runs only when [minValue, maxValue] overlaps the first-to-last X span.
			if (maxXValue.compareTo(minValue) >= 0 && minXValue.compareTo(maxValue) <= 0){
				xRange.E0(((q) xValues).y0(minValue, lowRounding),((q) xValues).y0(maxValue, highRounding));
			}
		}finally{
			lock.releaseRead();
		}

	}
}
