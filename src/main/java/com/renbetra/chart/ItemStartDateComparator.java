/*
 * Orders chart items by ascending start date; Kotlin's compareValues places a null start date
 * first, and arguments that are not ChartDataItem fail the cast.
 */
package com.renbetra.chart;

import com.renbetra.model.data.ChartDataItem;

import java.util.Comparator;

public final class ItemStartDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ChartDataItem) first).getStartDateTime(), ((ChartDataItem) second).getStartDateTime());
    }
}
