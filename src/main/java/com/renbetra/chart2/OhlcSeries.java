/*
 * Keeps open, high, low and close values for candles keyed by each item's start time, plus the
 * newest item added. addItem requires a start time, all four prices and a start strictly after
 * lastItem, then appends a row, stores any type string in a parallel list and advances lastItem.
 * setItemAt rewrites the four prices at an index without touching its x value. reset clears rows
 * and types, while lastItem is cleared only by clearLastItem.
 */
package com.renbetra.chart2;

import com.renbetra.model.data.ChartDataItem;

import app.chart.series.QuadValueSeries;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class OhlcSeries extends QuadValueSeries implements IndicatorSeries {
    /**
     * Newest accepted item by start time, or the item last written at or past the end by
     * setItemAt.
     */
    private ChartDataItem lastItem;
    /**
     * One type per appended row that had a type, in append order.
     */
    private final List<String> types = new ArrayList<>();

    public OhlcSeries() {
        super(Date.class, Double.class);
    }

    private void updateLastItem(ChartDataItem dataItem) {
        Long timeMillisLast = lastItem == null || lastItem.getStartDateTime() == null ? null : lastItem.getStartDateTime().getTime();
        Long timeMillisCurrent = dataItem.getStartDateTime() == null ? null : dataItem.getStartDateTime().getTime();
        if (timeMillisLast == null || timeMillisCurrent != null && timeMillisCurrent > timeMillisLast) {
            lastItem = dataItem;
        }
    }

    // True when nothing with a start time is tracked yet or the item starts after the tracked one
    private boolean isNewerThanLast(ChartDataItem dataItem) {
        // With 4000 ms tracked, an item at 4500 passes while one at 4000 or with no start time
        // fails.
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
        // Any missing price or start time leaves the row untouched, even though updateRow receives
        // only the prices.
        if (dataItem.getStartDateTime() == null || dataItem.getOpen() == null || dataItem.getClose() == null || dataItem.getHigh() == null || dataItem.getLow() == null) {
            return;
        }
        // At or past the current count the item becomes lastItem without a time comparison.
        if (index >= this.getCount()) {
            lastItem = dataItem;
        }
        // Replace the open/high/low/close values at the index
        super.updateRow(index,
                dataItem.getOpen(),
                dataItem.getHigh(),
                dataItem.getLow(),
                dataItem.getClose());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        if (getXValues().size() != types.size()) {
            return MapsKt.emptyMap();
        }

        Map<Date, String> typeByDate = new LinkedHashMap<>();
        // Positions pair each x value, cast to Date, with the type appended alongside it.
        for (int i = 0; i < getXValues().size(); i++)
            typeByDate.put((Date) getXValues().get(i), types.get(i));

        return typeByDate;
    }

    @Override
    public void addItem(ChartDataItem dataItem) {
        if (dataItem.getStartDateTime() == null || !isNewerThanLast(dataItem)) {
            return;
        }
        if (dataItem.getOpen() == null || dataItem.getClose() == null || dataItem.getHigh() == null || dataItem.getLow() == null) {
            return;
        }
        // Append a new open/high/low/close point
        super.appendRow(dataItem.getStartDateTime(), dataItem.getOpen(), dataItem.getHigh(), dataItem.getLow(), dataItem.getClose());
        if (dataItem.getType() != null) {
            types.add(dataItem.getType());
        }
        updateLastItem(dataItem);
    }

    @Override
    public boolean hasTypes() {
        return !types.isEmpty();
    }

    @Override
    public void clearLastItem() {
        this.lastItem = null;
    }

    public void reset() {
        clear();
        types.clear();
    }
}
