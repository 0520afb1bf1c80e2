package com.renbetra.chart.base

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.d0
import com.ixvevio.charting.visuals.axes.r
import com.ixvevio.charting.visuals.renderableSeries.f_2
import com.renbetra.model.data.ChartDataItem
import com.renbetra.util.DateAxisLabelFormatter
import com.renbetra.tools.chart.model.IChartDataSeries
import com.renbetra.tools.chart.model.LineDataSeries
import com.renbetra.chart.ChartDataUtils

/**
 * Single line series on "leftYAxisId". There is no secondary axis, so the series must not point at
 * "rightYAxisId".
 */
class LineChart(surface: IxveVioSurface) : BaseChartController<f_2>(surface) {

    private var markerProvider: DateAxisLabelFormatter.RangeListener? = null
    private val chartItems = mutableListOf<ChartDataItem>()

    fun setMarkerProvider(provider: DateAxisLabelFormatter.RangeListener?) {
        this.markerProvider = provider
    }

    override fun createSeries(): List<f_2> {
        val lineSeries = chartBuilder.i()
            .d(ChartDataUtils.getMagentaColor(), 1f, true)
            .e("DefaultAxisId")
            .f("leftYAxisId")
            .a() as f_2
        lineSeries.w1(LineDataSeries())
        return listOf(lineSeries)
    }

    override fun createYAxis(): r {
        return (chartBuilder.k().d("leftYAxisId")
            .c(com.ixvevio.charting.visuals.axes.b.Always)
            .k(0)
            .f(com.ixvevio.data.model.b(0.02, 0.02))
            .i(com.ixvevio.charting.visuals.axes.c.Left)
            .a() as d0).apply {
                l4(false)
                z3(false)
                X(false)
                I2(false)
                w2(false)
                Z1(false)
                A0(1_000_000.0)
                G3(0.0000001)
                hideAxisDecorations(this)
            }
    }

    override fun createSecondaryYAxis(): r? {
        return null
    }

    override fun createXAxis(range: com.ixvevio.data.model.b, growRange: com.ixvevio.data.model.b): r {
        val xAxis = super.createXAxis(range, growRange)
        xAxis.l4(false)
        xAxis.z3(false)
        xAxis.X(false)
        xAxis.I2(false)
        xAxis.w2(false)
        xAxis.Z1(false)
        xAxis.A0(range.M())
        xAxis.G3(10.0)
        hideAxisDecorations(xAxis)
        return xAxis
    }

    override fun prepareData(dataItems: List<ChartDataItem>) {
        // series[0] relies on createSeries returning exactly one series.
        val lineSeries = series[0]
        (lineSeries.g0() as IChartDataSeries).clearLastItem()
        (lineSeries.g0() as LineDataSeries).reset()

        // Full reload in startDateTime order. An empty list leaves the series empty.
        chartItems.clear()
        for (data in dataItems.sortedBy { it.startDateTime }) {
            chartItems.add(data)
            (lineSeries.g0() as IChartDataSeries).addItem(data)
        }
    }

    /**
     * Every sorted item goes through setItemAt at its index, and no point is added here. For
     * example, item 2 replaces whatever point is stored at index 2.
     */
    override fun appendData(dataItems: List<ChartDataItem>) {
        val lineSeries = series[0]
        chartItems.clear()
        // sortedBy is stable, so items with equal startDateTime keep their input order.
        val sortedData = dataItems.sortedBy { it.startDateTime }

        for ((i, data) in sortedData.withIndex()) {
            chartItems.add(data)
            (lineSeries.g0() as IChartDataSeries).setItemAt(data, i)
        }
    }
}
