/*
 * Holds the MACD signal line as values over item start times, along with the newest item seen.
 * addItem skips items without a signal value or not strictly newer than lastItem, appends the
 * rest, keeps any type string in a parallel list and updates lastItem; setItemAt replaces a point
 * by index. reset drops points and types but not lastItem.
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

public final class MacdSignalSeries extends XyDataSeries<Date, Double> implements IndicatorSeries {
    /**
     * Null until an item is added or set, and again after clearLastItem; compared by start time in
     * milliseconds.
     */
    private ChartDataItem lastItem;
    private final List<String> types = new ArrayList<>();

    public MacdSignalSeries() {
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
     * With no tracked time every item passes; otherwise a tracked 3000 ms lets 3001 through but
     * not 3000 or a null time.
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
        if (dataItem.getStartDateTime() == null || dataItem.getMacdSignal() == null) {
            return;
        }
        // An index at or past getCount makes this item lastItem with no time check.
        if (index >= this.getCount()) {
            lastItem = dataItem;
        }
        super.updatePoint(index, dataItem.getStartDateTime(), dataItem.getMacdSignal());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        // An item appended without a type leaves fewer types than x values, and the mismatch gives
        // an empty map.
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
        if (dataItem.getMacdSignal() == null) {
            return;
        }
        if (!isNewerThanLast(dataItem)) {
            return;
        }
        super.append(dataItem.getStartDateTime(), dataItem.getMacdSignal());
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
