/*
 * Keeps a list of chart series, each drawn on its own surface, and passes data, range and style
 * calls on to each of them in the order they were added. Series are created by addCandleSeries,
 * addMacdRsiSeries or addLineSeries. Each series gets its own range listener, but all of those
 * listeners write into the same startDate and endDate fields, so a range reported by several
 * series reaches the DateRangeListener once and repeats are dropped. Visibility toggles reach only
 * the first series of the matching type.
 */
package com.renbetra.chart;

import android.content.Context;

import com.ixvevio.charting.visuals.IxveVioSurface;
import com.renbetra.chart.base.BaseChartController;
import com.renbetra.chart.base.CandlestickVolumeChart;
import com.renbetra.chart.base.LineChart;
import com.renbetra.chart.base.MacdRsiChartModifier;
import com.renbetra.util.DateAxisLabelFormatter.RangeListener;
import com.renbetra.di.MarketCalendar;
import com.renbetra.model.data.ChartDataItem;

import chart.builders.FluentBuilders;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class ChartControllerImpl implements ChartController {
    /**
     * Keeps insertion order; every broadcast method visits the series in this order.
     */
    private final List<BaseChartController<?>> seriesList;
    /**
     * May stay null; range changes still update the stored dates when no callback is set.
     */
    private DateRangeListener callback;
    private Context context;
    /**
     * Shared by every listener from createRangeListener and compared against new ranges so an
     * unchanged range is not reported again.
     */
    private Date startDate;
    private Date endDate;

    public ChartControllerImpl(Context context) {
        this.context = context;
        seriesList = new ArrayList<>();
        // Runs in the constructor, before any series can be created through this instance.
        FluentBuilders.initialize(this.context);
    }


    /**
     * Each call returns a new listener, but all of them read and write the same startDate and
     * endDate fields.
     */
    private RangeListener createRangeListener() {
        return new RangeListener() {
            @Override
            public void onRangeChanged(com.ixvevio.data.model.DateRange range) {
                // Null ranges, and ranges that are not defined, leave the stored dates unchanged.
                if (range != null && range.isDefined()) {
                    Date newStart = range.getMin();
                    Date newEnd = range.getMax();
                    // A change in either bound is enough; a pan that keeps the start but moves the
                    // end is still reported.
                    if (!Objects.equals(newStart, startDate) || !Objects.equals(newEnd, endDate)) {
                        endDate = newEnd;
                        startDate = newStart;

                        if (callback != null) {
                            // The end date is only reported when the range spans more than one day
                            callback.onRangeChanged(startDate, MarketCalendar.Companion
                                    .isSameDay(startDate, endDate) ? null : endDate);
                        }

                    }

                }
            }
        };
    }

    @Override
    public void setCallback(DateRangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void setMacdSignalVisible(boolean isMacdSignalVisible) {
        // Only MacdRsiChartModifier series react; if no such series was added the call does
        // nothing.
        List<Object> matchingSeries = new ArrayList<>();
        for (Object series : this.seriesList) {
            if (series instanceof MacdRsiChartModifier) {
                matchingSeries.add(series);
            }
        }
        if (!matchingSeries.isEmpty()) {
            // Kotlin's first throws on an empty list, hence the isEmpty check; if several
            // MacdRsiChartModifier series were added, only the earliest one is changed.
            MacdRsiChartModifier modifier = (MacdRsiChartModifier) CollectionsKt.first(matchingSeries);
            modifier.setMacdSignalVisible(isMacdSignalVisible);
        }
    }

    @Override
    public void setMacdHistogramVisible(boolean isMacdHistogramVisible) {
        // The MACD histogram of the MacdRsiChartModifier, not the candle series.
        List<Object> matchingSeries = new ArrayList<>();
        for (Object series : this.seriesList) {
            if (series instanceof MacdRsiChartModifier) {
                matchingSeries.add(series);
            }
        }
        if (!matchingSeries.isEmpty()) {
            MacdRsiChartModifier modifier = (MacdRsiChartModifier) CollectionsKt.first(matchingSeries);
            modifier.setMacdHistogramVisible(isMacdHistogramVisible);
        }
    }

    @Override
    public void addDataItem(ChartDataItem dataItem) {
        // Each series receives the same item object.
        for (BaseChartController<?> item : seriesList) {
            item.addDataItem(dataItem);
        }
    }

    @Override
    public ChartController addMacdRsiSeries(IxveVioSurface surface) {
        MacdRsiChartModifier macdSeries = new MacdRsiChartModifier(surface);
        macdSeries.setRangeListener(createRangeListener());
        seriesList.add(macdSeries);
        return this;
    }

    @Override
    public ChartController setupSeries() {
        // Series added after this call are not set up by it.
        for (BaseChartController<?> baseChartController : seriesList) {
            baseChartController.setupChart();
        }
        return this;
    }

    @Override
    public ChartController addCandleSeries(IxveVioSurface surface) {
        CandlestickVolumeChart candleStickModifier = new CandlestickVolumeChart(surface);
        candleStickModifier.setRangeListener(createRangeListener());
        // Annotations are turned on for the candle series only; the MACD/RSI and line series do
        // not set them.
        candleStickModifier.setAnnotationsEnabled(true);
        seriesList.add(candleStickModifier);
        return this;
    }

    @Override
    public void setDataItems(List<ChartDataItem> dataItems) {
        // Each series is given the same list reference.
        for (BaseChartController<?> item : seriesList) {
            item.replaceData(dataItems);
        }
    }

    @Override
    public void setRsiVisible(boolean isRsiVisible) {
        // The RSI pane of the MacdRsiChartModifier.
        List<Object> matchingSeries = new ArrayList<>();
        for (Object series : this.seriesList) {
            if (series instanceof MacdRsiChartModifier) {
                matchingSeries.add(series);
            }
        }

        if (!matchingSeries.isEmpty()) {
            MacdRsiChartModifier modifier = (MacdRsiChartModifier) CollectionsKt.first(matchingSeries);
            modifier.setRsiVisible(isRsiVisible);
        }
    }

    @Override
    public void detachRenderables() {
        // One detacher is reused for the surface of every series.
        com.ixvevio.charting.visuals.RenderSurfaceDetacher chartSurfaceDetacher = new com.ixvevio.charting.visuals.RenderSurfaceDetacher();
        for (BaseChartController<?> baseChartController : seriesList) {
            chartSurfaceDetacher.detach(baseChartController.getSurface());
        }
    }

    @Override
    public void setMacdLineVisible(boolean isMacdLineVisible) {
        List<Object> matchingSeries = new ArrayList<>();
        for (Object series : this.seriesList) {
            if (series instanceof MacdRsiChartModifier) {
                matchingSeries.add(series);
            }
        }

        if (!matchingSeries.isEmpty()) {
            MacdRsiChartModifier modifier = (MacdRsiChartModifier) CollectionsKt.first(matchingSeries);
            modifier.setMacdLineVisible(isMacdLineVisible);
        }
    }

    @Override
    public void setTechSeriesVisible(boolean isTechSeriesVisible) {
        // The tech series of a CandlestickVolumeChart; other series types are not touched.
        List<Object> matchingSeries = new ArrayList<>();
        for (Object series : this.seriesList) {
            if (series instanceof CandlestickVolumeChart) {
                matchingSeries.add(series);
            }
        }

        if (!matchingSeries.isEmpty()) {
            CandlestickVolumeChart modifier = (CandlestickVolumeChart) CollectionsKt.first(matchingSeries);
            modifier.setTechSeriesVisible(isTechSeriesVisible);
        }
    }

    @Override
    public void setXRange(List<ChartDataItem> dataItems) {
        int dataSize = dataItems.size();
        com.ixvevio.data.model.DoubleRange range;
        // Fewer than ten items get a half-bar margin on the left
        if (dataSize < 10 && dataSize >= 0) {
            range = new com.ixvevio.data.model.DoubleRange(-0.5, (double) dataSize);
        } else {
            range = new com.ixvevio.data.model.DoubleRange(0.0D, (double) dataSize);
        }

        for (BaseChartController<?> chartController : seriesList) {
            // Every series receives the same x range and a fixed DoubleRange(0.5, 0.5) as the
            // third argument.
            chartController.loadDataItems(dataItems, range, new com.ixvevio.data.model.DoubleRange(0.5, 0.5D));
        }

    }

    @Override
    public void updateLastItem(ChartDataItem chartDataItem) {
        for (BaseChartController<?> item : seriesList) {
            item.updateLastItem(chartDataItem);
        }
    }

    /**
     * Not part of ChartController, so callers need the concrete type to add a line series.
     */
    public ChartController addLineSeries(IxveVioSurface surface) {
        LineChart lineSeries = new LineChart(surface);
        lineSeries.setRangeListener(createRangeListener());
        seriesList.add(lineSeries);
        return this;
    }


    /**
     * Applies to the series present now; series added later keep their default style.
     */
    public void setSeriesStyle(int style, float brushThickness) {
        for (BaseChartController<?> baseChartController : seriesList) {
            baseChartController.applySeriesStyle(style, brushThickness);
        }

    }
}
