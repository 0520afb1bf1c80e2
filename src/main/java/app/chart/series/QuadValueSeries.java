package app.chart.series;

import app.chart.data.sortstate.SortStateContract;
import app.chart.data.sortstate.SortStateTracker;

import com.ixvevio.data.model.c;
import com.ixvevio.data.model.g_2;
import com.ixvevio.data.model.i_2;
import com.ixvevio.data.model.r;
import com.ixvevio.data.model.x;
import com.ixvevio.data.model.y;

/**
 * Stores four Y lists per X value, filled from appendRow's open, max, min and close arguments; Y
 * ranges use only the max and min lists.
 */
public class QuadValueSeries extends IndexedSeriesBase implements IMultiValueSeries, IXValuesSeries, IYValuesSeries {

    private i_2 firstValues;
    private i_2 secondValues;
    private i_2 thirdValues;
    private i_2 fourthValues;

    public QuadValueSeries(Class xType, Class yType, SortStateContract sortState) {
        super(xType, yType, sortState);

        // Each list starts with room for 128 values, like the X list in the base class.
        firstValues = y.a(yType, 128);
        secondValues = y.a(yType, 128);
        thirdValues = y.a(yType, 128);
        fourthValues = y.a(yType, 128);
    }

    public QuadValueSeries(Class xType, Class yType) {
        this(xType, yType, new SortStateTracker());
    }


    @Override
    public i_2 getSecondValues() {
        return secondValues;
    }

    /**
     * getYValues is the close list, not a separate store.
     */
    @Override
    public i_2 getYValues(){return fourthValues;}

    @Override
    public g_2 getYRangeByXRange(r xRange, boolean onlyNumeric) {
        // indexMax is exclusive: the range end plus one, capped at getCount(); for example, range
        // 3..9 with 8 points scans indices 3 to 7.
        int indexMin = Math.max(xRange.K().intValue(), 0);
        int indexMax = Math.min(xRange.M().intValue() + 1, getCount());

        final g_2 yRange = x.b(yType);

        lock.acquireRead();
        try {
            Comparable minValue;
            Comparable maxValue;

            if (onlyNumeric){
                secondValues.u1(indexMin, indexMax, yRange);

                // Kept aside because thirdValues writes into the same yRange next; f4 then
                // receives them along with what the min list left there.
                minValue = yRange.K();
                maxValue = yRange.M();

                thirdValues.u1(indexMin, indexMax, yRange);
            } else {
                secondValues.W0(indexMin, indexMax, yRange);

                minValue = yRange.K();
                maxValue = yRange.M();

                thirdValues.W0(indexMin, indexMax, yRange);
            }
            yRange.f4(minValue, maxValue);

        } finally {
            lock.releaseRead();
        }
        return yRange;
    }


    @Override
    protected void fillYRange(g_2 range) {
        // Combines thirdValues.l2() and secondValues.M2(), so only the min and max lists set the Y
        // range.
        Comparable max = secondValues.M2();
        range.n1(thirdValues.l2(), max);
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
        super.initDefault();

        firstValues = y.a(yType, 128);
        secondValues = y.a(yType, 128);
        thirdValues = y.a(yType, 128);
        fourthValues = y.a(yType, 128);
    }

    @Override
    protected void initWithCapacity(int capacity){
        super.initWithCapacity(capacity);

        firstValues = c.b(yType, capacity);
        secondValues = c.b(yType, capacity);
        thirdValues = c.b(yType, capacity);
        fourthValues = c.b(yType, capacity);
    }

    public void appendRow(Comparable time, Comparable open, Comparable max, Comparable min, Comparable close){
        // All five lists grow inside one write lock so their lengths stay equal; hasData depends
        // on every list being non-empty.
        lock.acquireWrite();
        try {
            xValues.add(time);
            firstValues.add(open);
            secondValues.add(max);
            thirdValues.add(min);
            fourthValues.add(close);

            notifyObservers(1);
            indexCalc.append(xValues, time, isSorted());
        } finally
        {
            lock.releaseWrite();
        }
    }

    @Override
    public i_2 getThirdValues() {
        return thirdValues;
    }

    /**
     * index must already exist; X stays unchanged, so the sort state is left alone.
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
    public i_2 getFirstValues() {
        return firstValues;
    }

    @Override
    public boolean hasData() {
        return super.hasData() && firstValues.size() > 0
            && secondValues.size() > 0 && thirdValues.size() > 0 && fourthValues.size() > 0;
    }

    @Override
    public i_2 getFourthValues() {
        return fourthValues;
    }
}
