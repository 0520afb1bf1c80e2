package com.renbetra.chart;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.renbetra.model.data.ChartDataItem;

import java.util.List;

/**
 * Implementations broadcast most calls to every series added through the add methods.
 */
public interface ChartController {
    void setCallback(DateRangeListener dateRangeListener);

    void setBarsVisible(boolean isBarsVisible);

    void setCandlesVisible(boolean isCandlesVisible);

    void addDataItem(ChartDataItem dataItem);

    ChartController addLineSeries(IxveVioSurface surface);

    ChartController clearSeries();

    ChartController addCandleSeries(IxveVioSurface surface);

    void setDataItems(List<ChartDataItem> dataItems);

    void setVolumeVisible(boolean isVolumeVisible);

    void detachRenderables();

    void setLineVisible(boolean isLineVisible);

    void setHollowCandlesVisible(boolean isCandlesVisible);

    void setXRange(List<ChartDataItem> dataItems);

    /**
     * Receives one item that replaces or extends the newest point.
     */
    void updateLastItem(ChartDataItem dataItems);

}
