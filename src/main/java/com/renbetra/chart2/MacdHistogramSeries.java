/*
 * Keeps a chart line of MACD histogram values against each item's start time. addItem appends only
 * items that start strictly after lastItem, records their type when present, then advances
 * lastItem; setItemAt rewrites a point in place. reset empties points and types but leaves
 * lastItem for clearLastItem.
 */
package com.renbetra.chart2;

import com.renbetra.model.data.ChartDataItem;

import app.chart.series.XyDataSeries;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class MacdHistogramSeries extends XyDataSeries<Date, Double> implements IndicatorSeries {
    /**
     * Newest item by start time, also set by setItemAt for an index at or past the end; null until
     * first set and after clearLastItem.
     */
    private ChartDataItem lastItem;
    /**
     * Type strings in append order; they line up with the x values only while each appended item
     * had a type.
     */
    private final List<String> types = new ArrayList<>();

    public MacdHistogramSeries() {
        super(Date.class, Double.class);
    }

    private void updateLastItem(ChartDataItem dataItem) {
        Long timeMillisLast = lastItem == null || lastItem.getStartDateTime() == null ? null : lastItem.getStartDateTime().getTime();
        Long timeMillisCurrent = dataItem.getStartDateTime() == null ? null : dataItem.getStartDateTime().getTime();
        if (timeMillisLast == null || timeMillisCurrent != null && timeMillisCurrent > timeMillisLast) {
            lastItem = dataItem;
        }
    }

    /**
     * A null tracked time admits any item; a null item time fails once a time is tracked. With
     * 1000 ms tracked, 1000 is rejected and 2000 accepted.
     */
    private boolean isNewerThanLast(ChartDataItem dataItem) {
        Long timeMillisLast = lastItem == null || lastItem.getStartDateTime() == null ? null : lastItem.getStartDateTime().getTime();
        Long timeMillisCurrent = dataItem.getStartDateTime() == null ? null : dataItem.getStartDateTime().getTime();
        return timeMillisLast == null || (timeMillisCurrent != null && timeMillisCurrent > timeMillisLast);
    }

    @Override
    public ChartDataItem getLastItem() {
        return lastItem;
    }

    @Override
    public void setItemAt(ChartDataItem dataItem, int index) {
        if (dataItem.getStartDateTime() == null || dataItem.getMacdHistogram() == null) {
            return;
        }
        // At or past the last index the item becomes lastItem without a time comparison.
        if (index >= this.getCount()) {
            lastItem = dataItem;
        }
        super.updatePoint(index, dataItem.getStartDateTime(), dataItem.getMacdHistogram());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        // A count mismatch, such as after an item without a type, returns an empty map instead of
        // pairing dates with the wrong types.
        if (getXValues().size() != types.size()) {
            return MapsKt.emptyMap();
        }

        Map<Date, String> typeByDate = new LinkedHashMap<>();
        for (int i = 0; i < getXValues().size(); i++)
            typeByDate.put(getXValues().get(i), types.get(i));

        return typeByDate;
    }

    @Override
    public void addItem(ChartDataItem dataItem) {
        if (dataItem.getMacdHistogram() == null) {
            return;
        }
        if (!isNewerThanLast(dataItem)) {
            return;
        }
        super.append(dataItem.getStartDateTime(), dataItem.getMacdHistogram());
        if (dataItem.getType() != null) {
            types.add(dataItem.getType());
        }
        updateLastItem(dataItem);
    }

    @Override
    public boolean hasTypes() {
        return !types.isEmpty();
    }

    public void reset() {
        clear();
        types.clear();
    }

    @Override
    public void clearLastItem() {
        this.lastItem = null;
    }
}
