/*
 * Stores one Y value per X value in two parallel lists that stay index-aligned: append adds to the
 * end of both, and updatePoint replaces both at one index. Each write runs under the write lock,
 * then notifies observers with change type 1, then passes the X value to the sort state.
 */
package app.chart.series;

import app.chart.data.sortstate.SortStateContract;
import app.chart.data.sortstate.SortStateTracker;

import com.ixvevio.data.model.SeriesValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;

/**
 * XY data series storing one Y value per X value
 * @param <TX> the type of X values
 * @param <TY> the type of Y data
 */
public class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IndexedSeriesBase<TX,TY>  implements IAppendableSeries<TX,TY>   {


	protected SeriesValues<TY> yValues;


	public XyDataSeries(Class<TX> xType, Class<TY> yType, SortStateContract<TX> indexCalc) {
		super(xType, yType, indexCalc);
		this.yValues = SeriesValues.create(yType, 128);
	}


    public XyDataSeries(Class<TX> xType, Class<TY> yType){
        this(xType, yType, new SortStateTracker());
	}

	@Override
	public SeriesValues<TY> getYValues() {
		return yValues;
	}
	@Override
	public IRange<TY> getYRangeByXRange(IndexRange xRange, boolean onlyNumeric) {
		int indexMin = Math.max(xRange.getMin().intValue(), 0);
		// max + 1 turns the inclusive max index into an end bound capped at the count; e.g. xRange
		// 2..5 over 4 points gives 2 and 4.
		int indexMax = Math.min(xRange.getMax().intValue() + 1, getCount());

		final IRange<TY> yRange = RangeFactory.newRange(yType);

		lock.acquireRead();
		try {
            if (onlyNumeric){
				yValues.getMinMaxNumeric(indexMin, indexMax, yRange);
			} else {
				yValues.getMinMax(indexMin, indexMax, yRange);
			}
		} finally {
			lock.releaseRead();
		}

		return yRange;
	}
	@Override
	protected void fillYRange(IRange<TY> range) {
		// Scans every Y value, whereas the X side can use the list ends when sorted.
		yValues.getMinMax(range);
	}
	@Override
	protected void clearData(){
		super.clearData();
		yValues.clear();
	}
	@Override
	protected void initDefault(){
		super.initDefault();

        yValues = SeriesValues.create(yType, 128);
    }

	@Override
	protected void initWithCapacity(int capacity){
		super.initWithCapacity(capacity);
		yValues = SeriesValues.create(yType, capacity);
	}
	public void updatePoint(int index, TX xValue, TY yValue){
		lock.acquireWrite();
		try {
			xValues.set(index,xValue);
			yValues.set(index,yValue);
			notifyObservers(1);

			indexCalc.insertAt(xValues, index, xValue, isSorted());
		} finally
		{
			lock.releaseWrite();
		}
	}

	@Override
	public boolean hasData() {
		// Both lists must be non-empty; getCount alone counts only X values.
		return super.hasData() && yValues.size() > 0;
	}

	@Override
	public void append(TX xValue, TY yValue) {
		lock.acquireWrite();
		try {
			xValues.add(xValue);
			yValues.add(yValue);
			// Observers are called before indexCalc.append records the new X value, with the write
			// lock still held.
			notifyObservers(1);
			indexCalc.append(xValues, xValue, isSorted());
		} finally
		{
			lock.releaseWrite();
		}
	}

}
