/*
 * Plots MACD line values against each data item's start time and remembers the newest item added.
 * An item is appended only when it starts strictly later than lastItem; its type goes into a
 * parallel list if non-null, and lastItem then moves to it. setItemAt overwrites a point at an
 * index, and reset clears points and types only.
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

public final class MacdSeries extends XyDataSeries<Date, Double> implements IndicatorSeries {
    /**
     * Tracked newest item; setItemAt also assigns it directly for an index at or past the current
     * count.
     */
    private ChartDataItem lastItem;
    private final List<String> types = new ArrayList<>();

    public MacdSeries() {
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
     * Returns true if no start time is tracked; otherwise the item needs a non-null time greater
     * than it, so equal times such as 5000 and 5000 are rejected.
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
        if (dataItem.getStartDateTime() == null || dataItem.getMacdValue() == null) {
            return;
        }
        // Writing at or beyond the end treats the item as the latest regardless of its time.
        if (index >= this.getCount()) {
            lastItem = dataItem;
        }
        super.updatePoint(index, dataItem.getStartDateTime(), dataItem.getMacdValue());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        // Types are paired with x values by position, so unequal counts return an empty map.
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
        if (dataItem.getMacdValue() == null) {
            return;
        }
        if (!isNewerThanLast(dataItem)) {
            return;
        }
        super.append(dataItem.getStartDateTime(), dataItem.getMacdValue());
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
