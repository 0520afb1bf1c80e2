/*
 * Builds a price chart with three series on an IxveVioSurface: columns on a right Y axis, and
 * candlesticks plus a line sharing a left Y axis. The overrides of createSeries, createYAxis,
 * createSecondaryYAxis and createXAxis set up series and axes that are linked by the string IDs
 * "leftYAxisId" and "rightYAxisId". prepareData and appendData then fill all three data series
 * from the same list, sorted by startDateTime. The lateinit series fields are only assigned in
 * createSeries, so every other member that touches them must run after it.
 */
package com.renbetra.chart.base

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.axes.Axis
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.renbetra.model.data.ChartDataItem
import com.renbetra.util.DateAxisLabelFormatter
import com.renbetra.chart2.OhlcSeries as CandlestickDataSeries
import com.renbetra.chart2.IndicatorSeries as IChartDataSeries
import com.renbetra.chart2.TechValueSeries as TechDataSeries
import com.renbetra.chart2.ChartDataSeries as VolumeDataSeries
import com.renbetra.chart.renderer.ColumnColorModifier
import com.renbetra.chart.renderer.OhlcColorModifier
import com.renbetra.chart.ChartDataUtils
import axis.label.DateAxisLabelProvider

class CandlestickVolumeChart(surface: IxveVioSurface) : BaseChartController<BaseRenderableSeries>(surface) {

    private lateinit var candlestickSeries: FastCandlestickRenderableSeries
    private lateinit var columnSeries: FastColumnRenderableSeries
    private lateinit var techSeries: FastLineRenderableSeries

    private var rangeListener: DateAxisLabelFormatter.RangeListener? = null
    /**
     * Holds the most recent input in ascending startDateTime order; prepareData and appendData
     * both clear and refill it.
     */
    private val chartItems = mutableListOf<ChartDataItem>()

    fun setRangeListener(listener: DateAxisLabelFormatter.RangeListener?) {
        this.rangeListener = listener
    }
    
    /**
     * Throws UninitializedPropertyAccessException if createSeries has not yet assigned techSeries.
     */
    fun setTechSeriesVisible(visible: Boolean) {
        techSeries.setIsVisible(visible)
    }

    override fun createSeries(): List<BaseRenderableSeries> {
        val columnColorModifier = ColumnColorModifier()
        val ohlcColorModifier = OhlcColorModifier()

        // The column series is bound to "rightYAxisId", so it is scaled by the axis from
        // createSecondaryYAxis and not by the candlestick prices.
        columnSeries = chartBuilder.bubbleSeries()
            .apply { setBubbleScale(0.7) }
            .setPaletteProvider(columnColorModifier)
            .setYAxisId("rightYAxisId")
            .build()
        columnSeries.setDataSeries(VolumeDataSeries())

        candlestickSeries = chartBuilder.primarySeries()
            .setPaletteProvider(ohlcColorModifier)
            .setYAxisId("leftYAxisId")
            .build()
        candlestickSeries.setDataPointWidth(0.7)
        candlestickSeries.setDataSeries(CandlestickDataSeries())
        // Both colour modifiers observe the candlestick data series, so changes to that series
        // notify the column modifier as well as the OHLC one.
        candlestickSeries.dataSeries.addObserver(ohlcColorModifier)
        candlestickSeries.dataSeries.addObserver(columnColorModifier)

        // Bound to "leftYAxisId" like the candlesticks, so the line and the candles share one
        // vertical scale.
        techSeries = chartBuilder.tertiarySeries()
            .setStyle(-0x2DA9, 1f, true)
            .setYAxisId("leftYAxisId")
            .build()
        techSeries.setDataSeries(TechDataSeries())

        // The list order here is the order the three series are handed back to the base
        // controller.
        return listOf(columnSeries, candlestickSeries, techSeries)
    }

    override fun createYAxis(): Axis {
        val leftYAxis = (chartBuilder.categoryAxis().setAxisId("leftYAxisId")
            .setAutoRange(com.ixvevio.charting.visuals.axes.AutoRange.Always)
            .setAxisStyle(com.ixvevio.charting.visuals.axes.AxisAlignment.Left)
            .setGrowBy(com.ixvevio.data.model.DoubleRange(0.05, 0.05))
            .build() as NumericAxis).apply {
                // Caps how far the left axis can zoom out (1,000,000) and in (0.0000001).
                setMaxVisibleSpan(1_000_000.0)
                setMinVisibleSpan(0.0000001)
                hideAxisTicks(this)
                hideAxisDecorations(this)
                setMajorGridLineStyle(ChartDataUtils.INSTANCE.getDashStyle())
            }
        return leftYAxis
    }

    /**
     * Right axis for the column series, with labels switched off and grow values of 0.0 and 0.7
     * where the left axis uses 0.05 and 0.05.
     */
    override fun createSecondaryYAxis(): Axis {
        return (chartBuilder.categoryAxis().setAxisId("rightYAxisId")
            .setAutoRange(com.ixvevio.charting.visuals.axes.AutoRange.Always)
            .setAxisStyle(com.ixvevio.charting.visuals.axes.AxisAlignment.Right)
            .setGrowBy(com.ixvevio.data.model.DoubleRange(0.0, 0.7))
            .setDrawLabels(false)
            .build() as NumericAxis).apply {
                hideAxisTicks(this)
                hideAxisDecorations(this)
        }
    }

    override fun createXAxis(range: com.ixvevio.data.model.DoubleRange, growRange: com.ixvevio.data.model.DoubleRange): Axis {
        val xAxis = super.createXAxis(range, growRange)
        // The formatter gets the listener held at this moment, so setRangeListener must be called
        // before the X axis is created.
        xAxis.setLabelProvider(DateAxisLabelProvider(DateAxisLabelFormatter(rangeListener)))
        // The widest visible X span is set to the upper bound of range, so a range of 0..500
        // allows at most 500, and the narrowest is 10.
        xAxis.setMaxVisibleSpan(range.max)
        xAxis.setMinVisibleSpan(10.0)
        xAxis.setDrawLabels(false)
        hideAxisDecorations(xAxis)
        hideAxisTicks(xAxis)
        return xAxis
    }

    /**
     * Rebuilds all three series from scratch: each one drops its last item and is reset before the
     * sorted items are added again. An empty list leaves all three empty.
     */
    override fun prepareData(dataItems: List<ChartDataItem>) {
        (columnSeries.dataSeries as IChartDataSeries).clearLastItem()
        (candlestickSeries.dataSeries as IChartDataSeries).clearLastItem()
        (techSeries.dataSeries as IChartDataSeries).clearLastItem()

        (columnSeries.dataSeries as VolumeDataSeries).reset()
        (candlestickSeries.dataSeries as CandlestickDataSeries).reset()
        (techSeries.dataSeries as TechDataSeries).reset()

        chartItems.clear()
        // sortedBy returns a new stable-sorted list, so items with the same startDateTime keep
        // their input order and dataItems itself is not reordered.
        for (data in dataItems.sortedBy { it.startDateTime }) {
            // Each item goes to all three series in the same pass, so index i refers to the same
            // item in every series.
            chartItems.add(data)
            (columnSeries.dataSeries as IChartDataSeries).addItem(data)
            (candlestickSeries.dataSeries as IChartDataSeries).addItem(data)
            (techSeries.dataSeries as IChartDataSeries).addItem(data)
        }
    }

    /**
     * Unlike prepareData, nothing is reset here. With 5 stored points and 3 items, indices 0 to 2
     * are overwritten and nothing here removes indices 3 and 4. With 7 items, indices 0 to 4 are
     * overwritten and items 5 and 6 are added.
     */
    override fun appendData(dataItems: List<ChartDataItem>) {
        chartItems.clear()
        val sortedData = dataItems.sortedBy { it.startDateTime }

        // Existing points are overwritten in place, extra points are appended
        for ((i, data) in sortedData.withIndex()) {
            chartItems.add(data)

            // Each series is checked against its own count, so the choice between overwriting and
            // adding is made separately for every series.
            if (i < columnSeries.dataSeries.count) {
                (columnSeries.dataSeries as IChartDataSeries).setItemAt(data, i)
            } else {
                (columnSeries.dataSeries as IChartDataSeries).addItem(data)
            }

            if (i < candlestickSeries.dataSeries.count) {
                (candlestickSeries.dataSeries as IChartDataSeries).setItemAt(data, i)
            } else {
                (candlestickSeries.dataSeries as IChartDataSeries).addItem(data)
            }

            if (i < techSeries.dataSeries.count) {
                (techSeries.dataSeries as IChartDataSeries).setItemAt(data, i)
            } else {
                (techSeries.dataSeries as IChartDataSeries).addItem(data)
            }
        }
    }
}
