package app.chart.data.sortstate;

import com.ixvevio.data.model.SeriesValues;

/**
 * Follows whether a series' X values stay in ascending order as values are appended, replaced or
 * cleared. assumeSorted tells the tracker to trust the caller and skip the check.
 */
public interface SortStateContract<TX extends Comparable<TX>> {
    /**
     * xValue has just been added at the end of xValues.
     */
    void append(SeriesValues<TX> xValues, TX xValue, boolean assumeSorted);

    /**
     * xValue has just been stored at index of xValues.
     */
    void insertAt(SeriesValues<TX> xValues, int index, TX xValue, boolean assumeSorted);

    void clear();

    boolean isSortedX();

    boolean isSortedY();
}
