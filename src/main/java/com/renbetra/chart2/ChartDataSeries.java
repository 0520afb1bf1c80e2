/*
 * Holds chart points keyed by start time, with volume as the y value. addItem feeds new bars and
 * setItemAt edits points in place, and both reject items missing the start time, the volume or any
 * price field. Alongside the points it tracks the newest item, which getLastItem returns, and an
 * optional per-point type list that getTypeByDate pairs with the x values.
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

public final class ChartDataSeries extends XyDataSeries<Date, Long> implements IndicatorSeries {

    /**
     * Grows only for items that have a type, so it can hold fewer entries than there are x values.
     */
    private final List<String> types = new ArrayList<>();
    private ChartDataItem latestItem;

    private void updateLatestItem(ChartDataItem dataItem) {
        Date latestStart = latestItem != null ? latestItem.getStartDateTime() : null;
        Long latestTime = latestStart != null ? latestStart.getTime() : null;
        Date newItemStart = dataItem.getStartDateTime();
        Long newItemTime = newItemStart != null ? newItemStart.getTime() : null;
        // Applies the same test as isNewerThanLatest, so after addItem's check it always takes the
        // item.
        if (latestTime == null || (newItemTime != null && newItemTime > latestTime)) {
            latestItem = dataItem;
        }
    }

    private boolean isNewerThanLatest(ChartDataItem dataItem) {
        Date latestStart = latestItem != null ? latestItem.getStartDateTime() : null;
        Long latestTime = latestStart != null ? latestStart.getTime() : null;
        Date newItemStart = dataItem.getStartDateTime();
        Long newItemTime = newItemStart != null ? newItemStart.getTime() : null;
        // Accepts strictly later items only: with the latest at 10:00, an item at 10:00 or 09:59
        // is refused, while a missing latest time accepts anything.
        return latestTime == null || (newItemTime != null && newItemTime > latestTime);
    }

    public ChartDataSeries() {
        super(Date.class, Long.class);
    }

    @Override
    public ChartDataItem getLastItem() {
        return latestItem;
    }

    @Override
    public void setItemAt(ChartDataItem dataItem, int index) {
        if (dataItem.getStartDateTime() == null || dataItem.getVolume() == null || dataItem.getOpen() == null
                || dataItem.getClose() == null || dataItem.getHigh() == null || dataItem.getLow() == null)
            return;
        // An index at or past the count becomes the latest item without any time comparison.
        if (index >= getCount()) {
            latestItem = dataItem;
        }
        super.updatePoint(index, dataItem.getStartDateTime(), dataItem.getVolume());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        // types are only usable when there is one per x value
        if (getXValues().size() != types.size()) {
            // For example, three points but only two typed items gives an empty map.
            return MapsKt.emptyMap();
        }
        Map<Date, String> typeByDate = new LinkedHashMap<>();
        for (int i = 0, size = getXValues().size(); i < size; i++) {
            Date date = getXValues().get(i);
            typeByDate.put(date, types.get(i));
        }
        return typeByDate;
    }

    @Override
    public void addItem(ChartDataItem dataItem) {
        if (dataItem.getStartDateTime() == null || dataItem.getVolume() == null || !isNewerThanLatest(dataItem)
                || dataItem.getOpen() == null || dataItem.getClose() == null || dataItem.getHigh() == null
                || dataItem.getLow() == null)
            return;
        super.append(dataItem.getStartDateTime(), dataItem.getVolume());
        if (dataItem.getType() != null) {
            types.add(dataItem.getType());
        }
        updateLatestItem(dataItem);
    }

    @Override
    public boolean hasTypes() {
        return !types.isEmpty();
    }

    /**
     * Clears the points and types but keeps the latest item, so clearLastItem must also be called
     * before older items are accepted again.
     */
    public void reset() {
        clear();
        types.clear();
    }

    @Override
    public void clearLastItem() {
        latestItem = null;
    }
}
