package com.renbetra.chart.base

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.d0
import com.ixvevio.charting.visuals.axes.r
import com.ixvevio.charting.visuals.renderableSeries.c
import com.ixvevio.charting.visuals.renderableSeries.d
import com.ixvevio.charting.visuals.renderableSeries.e_2
import com.ixvevio.charting.visuals.renderableSeries.f_2
import com.renbetra.model.data.ChartDataItem
import com.renbetra.util.DateAxisLabelFormatter
import com.renbetra.tools.chart.model.CandlestickDataSeries
import com.renbetra.tools.chart.model.IChartDataSeries
import com.renbetra.tools.chart.model.TechDataSeries
import com.renbetra.tools.chart.model.VolumeDataSeries
import com.renbetra.chart.renderer.ColumnColorModifier
import com.renbetra.chart.renderer.OhlcColorModifier
import com.renbetra.chart.ChartDataUtils
import axis.label.t

/**
 * Candles and the tech line share "leftYAxisId" and volume columns use "rightYAxisId". Each
 * series' axis id must match an axis built in createYAxis or createSecondaryYAxis.
 */
class CandlestickVolumeChart(surface: IxveVioSurface) : BaseChartController<c>(surface) {

    private lateinit var candlestickSeries: d
    private lateinit var columnSeries: e_2
    private lateinit var techSeries: f_2

    private var markerProvider: DateAxisLabelFormatter.RangeListener? = null
    /**
     * Rebuilt from scratch on every prepareData or appendData call, in startDateTime order.
     */
    private val chartItems = mutableListOf<ChartDataItem>()

    fun setMarkerProvider(provider: DateAxisLabelFormatter.RangeListener?) {
        this.markerProvider = provider
    }
    
    /**
     * Requires createSeries to have run first, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    fun setTechSeriesVisible(visible: Boolean) {
        techSeries.j0(visible)
    }

    override fun createSeries(): List<c> {
        val columnColorModifier = ColumnColorModifier()
        val ohlcColorModifier = OhlcColorModifier()

        columnSeries = chartBuilder.h()
            .apply { h(0.7) }
            .c(columnColorModifier)
            .f("rightYAxisId")
            .a() as e_2
        columnSeries.w1(VolumeDataSeries())

        candlestickSeries = chartBuilder.f()
            .c(ohlcColorModifier)
            .f("leftYAxisId")
            .a() as d
        candlestickSeries.b2(0.7)
        candlestickSeries.w1(CandlestickDataSeries())
        candlestickSeries.g0().b0(ohlcColorModifier)
        candlestickSeries.g0().b0(columnColorModifier)

        techSeries = chartBuilder.i()
            .d(-0x2DA9, 1f, true)
            .f("leftYAxisId")
            .a() as f_2
        techSeries.w1(TechDataSeries())

        // The update methods use the series fields directly, not positions in this list.
        return listOf(columnSeries, candlestickSeries, techSeries)
    }

    override fun createYAxis(): r {
        val leftYAxis = (chartBuilder.k().d("leftYAxisId")
            .c(com.ixvevio.charting.visuals.axes.b.Always)
            .i(com.ixvevio.charting.visuals.axes.c.Left)
            .f(com.ixvevio.data.model.b(0.05, 0.05))
            .a() as d0).apply {
                A0(1_000_000.0)
                G3(0.0000001)
                hideAxisTicks(this)
                hideAxisDecorations(this)
                p1(ChartDataUtils.getDashStyle())
            }
        return leftYAxis
    }

    override fun createSecondaryYAxis(): r {
        return (chartBuilder.k().d("rightYAxisId")
            .c(com.ixvevio.charting.visuals.axes.b.Always)
            .i(com.ixvevio.charting.visuals.axes.c.Right)
            .f(com.ixvevio.data.model.b(0.0, 0.7))
            .e(false)
            .a() as d0).apply {
                hideAxisTicks(this)
                hideAxisDecorations(this)
        }
    }

    override fun createXAxis(range: com.ixvevio.data.model.b, growRange: com.ixvevio.data.model.b): r {
        val xAxis = super.createXAxis(range, growRange)
        // The formatter gets the provider held at this moment, so setMarkerProvider must be called
        // before the X axis is created.
        xAxis.b4(t(DateAxisLabelFormatter(markerProvider)))
        xAxis.A0(range.M())
        xAxis.G3(10.0)
        xAxis.Z1(false)
        hideAxisDecorations(xAxis)
        hideAxisTicks(xAxis)
        return xAxis
    }

    /**
     * Full reload: each series is emptied, then refilled in startDateTime order. An empty list
     * leaves all three series empty.
     */
    override fun prepareData(dataItems: List<ChartDataItem>) {
        (columnSeries.g0() as IChartDataSeries).clearLastItem()
        (candlestickSeries.g0() as IChartDataSeries).clearLastItem()
        (techSeries.g0() as IChartDataSeries).clearLastItem()

        (columnSeries.g0() as VolumeDataSeries).reset()
        (candlestickSeries.g0() as CandlestickDataSeries).reset()
        (techSeries.g0() as TechDataSeries).reset()

        chartItems.clear()
        // sortedBy is stable, so items with equal startDateTime keep their input order.
        for (data in dataItems.sortedBy { it.startDateTime }) {
            chartItems.add(data)
            (columnSeries.g0() as IChartDataSeries).addItem(data)
            (candlestickSeries.g0() as IChartDataSeries).addItem(data)
            (techSeries.g0() as IChartDataSeries).addItem(data)
        }
    }

    /**
     * Matches by position, not by time. For example, with 5 stored points and 3 new items, points
     * 0 to 2 are replaced and points 3 and 4 stay as they were.
     */
    override fun appendData(dataItems: List<ChartDataItem>) {
        chartItems.clear()
        val sortedData = dataItems.sortedBy { it.startDateTime }

        // Existing points are overwritten in place, extra points are appended
        for ((i, data) in sortedData.withIndex()) {
            chartItems.add(data)

            // Each series checks its own count, so one whose count differs still gets items added
            // or replaced at the same indexes.
            if (i < columnSeries.g0().count) {
                (columnSeries.g0() as IChartDataSeries).setItemAt(data, i)
            } else {
                (columnSeries.g0() as IChartDataSeries).addItem(data)
            }

            if (i < candlestickSeries.g0().count) {
                (candlestickSeries.g0() as IChartDataSeries).setItemAt(data, i)
            } else {
                (candlestickSeries.g0() as IChartDataSeries).addItem(data)
            }

            if (i < techSeries.g0().count) {
                (techSeries.g0() as IChartDataSeries).setItemAt(data, i)
            } else {
                (techSeries.g0() as IChartDataSeries).addItem(data)
            }
        }
    }
}
