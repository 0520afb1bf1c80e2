/*
 * Declares the operations a chart screen uses to attach series to rendering surfaces, load and
 * stream ChartDataItem values, and show or hide indicator series. The series-adding and setup
 * methods return the controller so calls can be chained.
 */
package com.renbetra.chart;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.renbetra.model.data.ChartDataItem;

import java.util.List;

public interface ChartController {
    void setCallback(DateRangeListener dateRangeListener);

    void setMacdSignalVisible(boolean isMacdSignalVisible);

    void setMacdHistogramVisible(boolean isMacdHistogramVisible);

    void addDataItem(ChartDataItem dataItem);

    /**
     * Builder-style: returns the controller so further series can be added in the same chain.
     */
    ChartController addMacdRsiSeries(IxveVioSurface surface);

    /**
     * Call after the series have been added, since setup covers the series present at the time.
     */
    ChartController setupSeries();

    ChartController addCandleSeries(IxveVioSurface surface);

    void setDataItems(List<ChartDataItem> dataItems);

    void setRsiVisible(boolean isRsiVisible);

    void detachRenderables();

    void setMacdLineVisible(boolean isMacdLineVisible);

    void setTechSeriesVisible(boolean isTechSeriesVisible);

    void setXRange(List<ChartDataItem> dataItems);

    void updateLastItem(ChartDataItem dataItems);

}
