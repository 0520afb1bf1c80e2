package app.chart.data.sortstate;

import com.ixvevio.data.model.SeriesValues;

/**
 * X order is checked against the neighbours of each new value. Once out of order the series stays
 * unsorted until cleared. Y values are not seen here, so Y never counts as sorted.
 */
public final class SortStateTracker<TX extends Comparable<TX>> implements SortStateContract<TX> {
    private boolean sortedX = true;

    @Override
    public void append(SeriesValues<TX> xValues, TX xValue, boolean assumeSorted) {
        final int size = xValues.size();
        if (!assumeSorted && sortedX && size >= 2) {
            sortedX = xValues.get(size - 2).compareTo(xValue) <= 0;
        }
    }

    @Override
    public void insertAt(SeriesValues<TX> xValues, int index, TX xValue, boolean assumeSorted) {
        if (assumeSorted || !sortedX) {
            return;
        }
        final boolean afterPrevious = index == 0 || xValues.get(index - 1).compareTo(xValue) <= 0;
        final boolean beforeNext = index >= xValues.size() - 1 || xValue.compareTo(xValues.get(index + 1)) <= 0;
        sortedX = afterPrevious && beforeNext;
    }

    @Override
    public void clear() {
        sortedX = true;
    }

    @Override
    public boolean isSortedX() {
        return sortedX;
    }

    @Override
    public boolean isSortedY() {
        return false;
    }
}
