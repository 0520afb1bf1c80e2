/*
 * Plots the technical percentage of each data item against its start time and tracks the newest
 * item. addItem takes only items with a percentage that start strictly after lastItem, appends the
 * point, keeps any type in a parallel list and moves lastItem forward; setItemAt overwrites the
 * point at an index. reset clears points and types but keeps lastItem.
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

public final class TechPercentageSeries extends XyDataSeries<Date, Double> implements IndicatorSeries {
    /**
     * Null until the first add or set and after clearLastItem.
     */
    private ChartDataItem lastItem;
    /**
     * Type strings in append order.
     */
    private final List<String> types = new ArrayList<>();

    public TechPercentageSeries() {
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
     * Any item passes while no time is tracked; with 2000 ms tracked, 2500 passes and 2000 or a
     * null time does not.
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
        if (dataItem.getStartDateTime() == null || dataItem.getTechPercentage() == null) {
            return;
        }
        // For an index at or past getCount the item becomes lastItem without a time check.
        if (index >= this.getCount()) {
            lastItem = dataItem;
        }
        super.updatePoint(index, dataItem.getStartDateTime(), dataItem.getTechPercentage());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        // Types pair with x values by position, so an item appended without a type makes this
        // return an empty map.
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
        if (dataItem.getTechPercentage() == null) {
            return;
        }
        if (!isNewerThanLast(dataItem)) {
            return;
        }
        super.append(dataItem.getStartDateTime(), dataItem.getTechPercentage());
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
