/*
 * Draws one line series on a left Y axis. The Y and X axes have labels, ticks, grid lines and
 * bands switched off, and createSecondaryYAxis returns null so no right axis is created.
 * prepareData clears the series and reloads it from items sorted by startDateTime. appendData
 * overwrites points by index and adds the rest. Both reach the series through chartSeries[0],
 * which depends on createSeries returning exactly this one series first.
 */
package com.renbetra.chart.base

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.axes.Axis
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.renbetra.model.data.ChartDataItem
import com.renbetra.util.DateAxisLabelFormatter
import com.renbetra.chart2.IndicatorSeries as IChartDataSeries
import com.renbetra.chart2.OhlcVolumeSeries as LineDataSeries
import com.renbetra.chart.ChartDataUtils

class LineChart(surface: IxveVioSurface) : BaseChartController<FastLineRenderableSeries>(surface) {

    private var rangeListener: DateAxisLabelFormatter.RangeListener? = null
    /**
     * Mirrors the last input list in ascending startDateTime order; it is cleared and refilled by
     * both data methods.
     */
    private val chartItems = mutableListOf<ChartDataItem>()

    fun setRangeListener(listener: DateAxisLabelFormatter.RangeListener?) {
        this.rangeListener = listener
    }

    override fun createSeries(): List<FastLineRenderableSeries> {
        // "leftYAxisId" must match the ID given in createYAxis, or the line has no Y axis to bind
        // to.
        val lineSeries = chartBuilder.tertiarySeries()
            .setStyle(ChartDataUtils.INSTANCE.getMagentaColor(), 1f, true)
            .setXAxisId("DefaultAxisId")
            .setYAxisId("leftYAxisId")
            .build()
        lineSeries.setDataSeries(LineDataSeries())
        return listOf(lineSeries)
    }

    override fun createYAxis(): Axis {
        return (chartBuilder.categoryAxis().setAxisId("leftYAxisId")
            .setAutoRange(com.ixvevio.charting.visuals.axes.AutoRange.Always)
            .setTickLabelStyle(0)
            .setGrowBy(com.ixvevio.data.model.DoubleRange(0.02, 0.02))
            .setAxisStyle(com.ixvevio.charting.visuals.axes.AxisAlignment.Left)
            .build() as NumericAxis).apply {
                setDrawMajorBands(false)
                setDrawMinorGridLines(false)
                setDrawMajorGridLines(false)
                setDrawMajorTicks(false)
                setDrawMinorTicks(false)
                setDrawLabels(false)
                setMaxVisibleSpan(1_000_000.0)
                setMinVisibleSpan(0.0000001)
                hideAxisDecorations(this)
            }
    }

    /**
     * Returning null means this chart has no secondary Y axis, unlike the candlestick chart.
     */
    override fun createSecondaryYAxis(): Axis? {
        return null
    }

    override fun createXAxis(range: com.ixvevio.data.model.DoubleRange, growRange: com.ixvevio.data.model.DoubleRange): Axis {
        val xAxis = super.createXAxis(range, growRange)
        xAxis.setDrawMajorBands(false)
        xAxis.setDrawMinorGridLines(false)
        xAxis.setDrawMajorGridLines(false)
        xAxis.setDrawMajorTicks(false)
        xAxis.setDrawMinorTicks(false)
        xAxis.setDrawLabels(false)
        // The widest X span equals the upper bound of range and the narrowest is 10, so a range of
        // 0..300 allows spans from 10 to 300.
        xAxis.setMaxVisibleSpan(range.max)
        xAxis.setMinVisibleSpan(10.0)
        hideAxisDecorations(xAxis)
        return xAxis
    }

    override fun prepareData(dataItems: List<ChartDataItem>) {
        // Index 0 is the only entry in the list built by createSeries.
        val lineSeries = chartSeries[0]
        (lineSeries.dataSeries as IChartDataSeries).clearLastItem()
        (lineSeries.dataSeries as LineDataSeries).reset()

        chartItems.clear()
        // sortedBy is stable and returns a new list, so ties on startDateTime keep input order and
        // dataItems is not changed.
        for (data in dataItems.sortedBy { it.startDateTime }) {
            chartItems.add(data)
            (lineSeries.dataSeries as IChartDataSeries).addItem(data)
        }
    }

    /**
     * Every sorted item within the series' count goes through setItemAt at its index; items beyond it
     * are added. For example, item 2 replaces whatever point is stored at index 2.
     */
    override fun appendData(dataItems: List<ChartDataItem>) {
        // No reset happens here, so with 6 stored points and 4 items, indices 4 and 5 are not
        // removed by this method.
        val lineSeries = chartSeries[0]
        chartItems.clear()
        val sortedData = dataItems.sortedBy { it.startDateTime }

        for ((i, data) in sortedData.withIndex()) {
            chartItems.add(data)
            if (i < lineSeries.dataSeries.count) {
                (lineSeries.dataSeries as IChartDataSeries).setItemAt(data, i)
            } else {
                (lineSeries.dataSeries as IChartDataSeries).addItem(data)
            }
        }
    }
}
