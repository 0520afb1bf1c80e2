/*
 * Stores four Y value lists per X value, filled in the order open, max, min, close by appendRow,
 * and builds every Y range from the max and min lists, while getYValues exposes the close list.
 * All four lists stay index-aligned with the X list: the overridden hooks create, clear and
 * reallocate them together with it. Row writes happen under the series write lock, after which
 * observers receive change type 1.
 */
package app.chart.series;

import app.chart.data.sortstate.SortStateContract;
import app.chart.data.sortstate.SortStateTracker;

import com.ixvevio.data.model.SeriesValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;

public class QuadValueSeries extends IndexedSeriesBase implements IMultiValueSeries, IXValuesSeries, IYValuesSeries {

    /**
     * Index-aligned with xValues: appendRow stores open here, max in secondValues, min in
     * thirdValues and close in fourthValues.
     */
    private SeriesValues firstValues;
    private SeriesValues secondValues;
    private SeriesValues thirdValues;
    private SeriesValues fourthValues;

    /**
     * Each Y list starts at the 128 default, matching the X list built by the base constructor.
     */
    public QuadValueSeries(Class xType, Class yType, SortStateContract sortState) {
        super(xType, yType, sortState);

        firstValues = SeriesValues.create(yType, 128);
        secondValues = SeriesValues.create(yType, 128);
        thirdValues = SeriesValues.create(yType, 128);
        fourthValues = SeriesValues.create(yType, 128);
    }

    public QuadValueSeries(Class xType, Class yType) {
        // Uses a new SortStateTracker as the sort state.
        this(xType, yType, new SortStateTracker());
    }


    @Override
    public SeriesValues getSecondValues() {
        return secondValues;
    }

    @Override
    public SeriesValues getYValues(){return fourthValues;}

    @Override
    public IRange getYRangeByXRange(IndexRange xRange, boolean onlyNumeric) {
        // Clamps to a window with an exclusive end: e.g. xRange 3..9 over 6 rows gives indexMin 3
        // and indexMax min(10, 6) = 6.
        int indexMin = Math.max(xRange.getMin().intValue(), 0);
        int indexMax = Math.min(xRange.getMax().intValue() + 1, getCount());

        final IRange yRange = RangeFactory.newRange(yType);

        lock.acquireRead();
        try {
            Comparable minValue;
            Comparable maxValue;

            if (onlyNumeric){
                // The max list's bounds go into yRange first.
                secondValues.getMinMaxNumeric(indexMin, indexMax, yRange);

                // Kept aside because thirdValues writes into the same yRange next; union then
                // receives them along with what the min list left there.
                minValue = yRange.getMin();
                maxValue = yRange.getMax();

                thirdValues.getMinMaxNumeric(indexMin, indexMax, yRange);
            } else {
                secondValues.getMinMax(indexMin, indexMax, yRange);

                minValue = yRange.getMin();
                maxValue = yRange.getMax();

                thirdValues.getMinMax(indexMin, indexMax, yRange);
            }
            // Widens the min-list result by the saved max-list bounds; e.g. max list 5..12 and min
            // list 1..8 give 1..12.
            yRange.union(minValue, maxValue);

        } finally {
            lock.releaseRead();
        }
        return yRange;
    }


    @Override
    protected void fillYRange(IRange range) {
        // Combines thirdValues.getMinimum() and secondValues.getMaximum(), so only the min and max lists set the Y
        // range.
        Comparable max = secondValues.getMaximum();
        range.setMinMax(thirdValues.getMinimum(), max);
    }

    @Override
    protected void clearData(){
        super.clearData();
        firstValues.clear();
        secondValues.clear();
        thirdValues.clear();
        fourthValues.clear();
    }

    @Override
    protected void initDefault(){
        // super rebuilds the X list first; the four Y lists follow at the same default size.
        super.initDefault();

        firstValues = SeriesValues.create(yType, 128);
        secondValues = SeriesValues.create(yType, 128);
        thirdValues = SeriesValues.create(yType, 128);
        fourthValues = SeriesValues.create(yType, 128);
    }

    @Override
    protected void initWithCapacity(int capacity){
        super.initWithCapacity(capacity);

        firstValues = SeriesValues.create(yType, capacity);
        secondValues = SeriesValues.create(yType, capacity);
        thirdValues = SeriesValues.create(yType, capacity);
        fourthValues = SeriesValues.create(yType, capacity);
    }

    /**
     * Each row value goes to its own list at the same new index, so the five lists grow together.
     */
    public void appendRow(Comparable time, Comparable open, Comparable max, Comparable min, Comparable close){
        lock.acquireWrite();
        try {
            xValues.add(time);
            firstValues.add(open);
            secondValues.add(max);
            thirdValues.add(min);
            fourthValues.add(close);

            // Observers hear of the row before indexCalc records the new X value, and the write
            // lock is held through both.
            notifyObservers(1);
            indexCalc.append(xValues, time, isSorted());
        } finally
        {
            lock.releaseWrite();
        }
    }

    @Override
    public SeriesValues getThirdValues() {
        return thirdValues;
    }

    /**
     * Replaces the four Y values at an existing index; the X value and the sort state are left as
     * they are.
     */
    public void updateRow(int index, Comparable open, Comparable max, Comparable min, Comparable close){
        lock.acquireWrite();
        try {
            firstValues.set(index, open);
            secondValues.set(index, max);
            thirdValues.set(index, min);
            fourthValues.set(index, close);

            notifyObservers(1);
        } finally
        {
            lock.releaseWrite();
        }
    }

    @Override
    public SeriesValues getFirstValues() {
        return firstValues;
    }

    @Override
    public boolean hasData() {
        // Every list must be non-empty, not only the X list that getCount measures.
        return super.hasData() && firstValues.size() > 0
            && secondValues.size() > 0 && thirdValues.size() > 0 && fourthValues.size() > 0;
    }

    @Override
    public SeriesValues getFourthValues() {
        return fourthValues;
    }
}
