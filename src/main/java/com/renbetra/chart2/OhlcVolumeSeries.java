/*
 * Plots one value per candle, the close price, against each item's start time, while requiring
 * volume, open, high and low to be present too. addItem appends only complete items that start
 * strictly after lastItem, stores any type string in a parallel list and advances lastItem;
 * setItemAt replaces the close at an index under the same completeness check. reset clears points
 * and types; clearLastItem clears lastItem.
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

public final class OhlcVolumeSeries extends XyDataSeries<Date, Double> implements IndicatorSeries {
    /**
     * Newest item by start time, or whatever setItemAt last wrote at or past the end.
     */
    private ChartDataItem lastItem;
    /**
     * Types in append order, one per appended item that had one.
     */
    private final List<String> types = new ArrayList<>();

    public OhlcVolumeSeries() {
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
     * True with no tracked time; otherwise it needs a later non-null time, so 7000 tracked rejects
     * 7000 and accepts 8000.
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
        if (dataItem.getStartDateTime() == null || dataItem.getVolume() == null || dataItem.getHigh() == null || dataItem.getLow() == null || dataItem.getClose() == null || dataItem.getOpen() == null) {
            return;
        }
        // Writing at or past the count marks the item as latest with no time check.
        if (index >= this.getCount()) {
            lastItem = dataItem;
        }

        super.updatePoint(index, dataItem.getStartDateTime(), dataItem.getClose());
    }

    @Override
    public Map<Date, String> getTypeByDate() {
        // Any appended item lacking a type breaks position pairing, so an empty map is returned.
        if (getXValues().size() != this.types.size()) {
            return MapsKt.emptyMap();
        }

        Map<Date, String> typeByDate = new LinkedHashMap<>();
        for (int i = 0; i < getXValues().size(); i++)
            typeByDate.put(getXValues().get(i), this.types.get(i));

        return typeByDate;
    }

    @Override
    public void addItem(ChartDataItem dataItem) {
        if (dataItem.getStartDateTime() == null || dataItem.getVolume() == null || dataItem.getHigh() == null || dataItem.getLow() == null || dataItem.getClose() == null || dataItem.getOpen() == null) {
            return;
        }
        if (!isNewerThanLast(dataItem)) {
            return;
        }

        // Only the close price is stored; volume and the other prices serve just the check above.
        super.append(dataItem.getStartDateTime(), dataItem.getClose());
        if (dataItem.getType() != null) {
            types.add(dataItem.getType());
        }
        updateLastItem(dataItem);
    }

    @Override
    public boolean hasTypes() {
        return !this.types.isEmpty();
    }

    public void reset() {
        super.clear();
        types.clear();
    }

    @Override
    public void clearLastItem() {
        this.lastItem = null;
    }
}
