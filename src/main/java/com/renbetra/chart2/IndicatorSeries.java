/*
 * The contract the chart series share for appending items, rewriting a point by index, tracking
 * the newest item and looking up a type string per date.
 */
package com.renbetra.chart2;

import com.renbetra.model.data.ChartDataItem;

import java.util.Date;
import java.util.Map;

public interface IndicatorSeries {
    ChartDataItem getLastItem();

    void setItemAt(ChartDataItem dataItem, int index);

    Map<Date, String> getTypeByDate();

    void addItem(ChartDataItem dataItem);

    boolean hasTypes();

    void clearLastItem();
}
