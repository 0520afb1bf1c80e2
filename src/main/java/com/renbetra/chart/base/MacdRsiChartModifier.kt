/*
 * Drives an indicator pane with a MACD histogram, MACD line, MACD signal line and an RSI line.
 * createSeries builds the four renderable series into lateinit fields, and the visibility setters,
 * the RSI axis listener and both data methods all use them, so it must run first. The three MACD
 * series share the left Y axis, while RSI sits on a right axis pinned to -2..102. prepareData
 * rebuilds every data series from scratch, appendData overwrites or extends them by index, and the
 * nested palette colours histogram columns by sign.
 */
package com.renbetra.chart.base

import app.chart.series.IObservableSeries
import app.chart.series.ISeriesObserver
import app.chart.series.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.axes.IAxisCore
import com.ixvevio.charting.visuals.axes.VisibleRangeChangeListener
import com.ixvevio.charting.visuals.axes.Axis
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.data.XyPassData
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexProvider
import com.ixvevio.charting.visuals.renderableSeries.indices.HitIndexProvider
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexedSeriesBase
import com.ixvevio.core.model.IntegerValues
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.data.model.IRange
import com.renbetra.model.data.ChartDataItem
import com.renbetra.chart2.IndicatorSeries as IChartDataSeries
import com.renbetra.chart2.MacdSeries as MacdDataSeries
import com.renbetra.chart2.MacdHistogramSeries as MacdHistogramDataSeries
import com.renbetra.chart2.MacdSignalSeries as MacdSignalDataSeries
import com.renbetra.chart2.TechPercentageSeries as RsiDataSeries
import com.renbetra.chart.ChartDataUtils
import com.renbetra.util.DateAxisLabelFormatter.RangeListener

class MacdRsiChartModifier(
    surface: IxveVioSurface
) : BaseChartController<BaseRenderableSeries>(surface) {
    var rangeListener: RangeListener? = null
    /**
     * Sorted copy of the items from the latest prepareData or appendData call; both clear it
     * before refilling, so it never holds older batches.
     */
    private var chartItems: MutableList<ChartDataItem> = arrayListOf()
    /**
     * One instance is both the histogram palette provider and, through addObserver in
     * createSeries, an observer of the histogram data series.
     */
    private val histogramColors = HistogramColorPalette()

    private lateinit var macdHistogramSeries: FastColumnRenderableSeries
    private lateinit var macdSeries: FastLineRenderableSeries
    private lateinit var macdSignalSeries: FastLineRenderableSeries
    private lateinit var rsiSeries: FastLineRenderableSeries

    /**
     * Each MACD toggle also hides the RSI line; calling any of these setters before createSeries
     * throws UninitializedPropertyAccessException, as the series fields are lateinit.
     */
    fun setMacdLineVisible(isVisible: Boolean) {
        rsiSeries.setIsVisible(false)
        macdSeries.setIsVisible(isVisible)
    }

    fun setMacdHistogramVisible(isVisible: Boolean) {
        rsiSeries.setIsVisible(false)
        macdHistogramSeries.setIsVisible(isVisible)
    }

    fun setMacdSignalVisible(isVisible: Boolean) {
        rsiSeries.setIsVisible(false)
        macdSignalSeries.setIsVisible(isVisible)
    }

    /**
     * This always hides all three MACD series, even when isVisible is false, so both groups can
     * end up hidden at once.
     */
    fun setRsiVisible(isVisible: Boolean) {
        rsiSeries.setIsVisible(isVisible)
        macdHistogramSeries.setIsVisible(false)
        macdSignalSeries.setIsVisible(false)
        macdSeries.setIsVisible(false)
    }

    override fun createSeries(): List<BaseRenderableSeries> {
        // The axis ids given to the series here must match those set in createYAxis and
        // createSecondaryYAxis; only RSI uses the right axis.
        macdHistogramSeries = chartBuilder
            .bubbleSeries()
            .setBubbleScale(0.7)
            .setPaletteProvider(histogramColors)
            .setYAxisId("leftYAxisId")
            .build()
        macdHistogramSeries.dataSeries = MacdHistogramDataSeries()

        // the palette needs the histogram values to pick the column colours
        macdHistogramSeries.dataSeries.addObserver(histogramColors)

        macdSeries = chartBuilder
            .tertiarySeries()
            .setStyle(-11699460, 1.5f, true)
            .setYAxisId("leftYAxisId")
            .build()
        macdSeries.dataSeries = MacdDataSeries()

        macdSignalSeries = chartBuilder
            .tertiarySeries()
            .setStyle(-11689, 1.0f, true)
            .setYAxisId("leftYAxisId")
            .build()
        macdSignalSeries.dataSeries = MacdSignalDataSeries()

        rsiSeries = chartBuilder
            .tertiarySeries()
            .setStyle(-11689, 1.0f, true)
            .setYAxisId("rightYAxisId")
            .build()
        rsiSeries.dataSeries = RsiDataSeries()

        return listOf(macdHistogramSeries, macdSeries, macdSignalSeries, rsiSeries)
    }

    /**
     * The left axis auto-ranges on every change and adds 2% of the span at both ends, e.g. data
     * spanning -1..1 shows about -1.04..1.04.
     */
    override fun createYAxis(): Axis {
        val axis = chartBuilder.categoryAxis()
            .setAxisId("leftYAxisId")
            .setAutoRange(AutoRange.Always)
            .setAxisStyle(AxisAlignment.Left)
            .setGrowBy(DoubleRange(0.02, 0.02))
            .setDrawLabels(false)
            .build()

        axis.setMaxVisibleSpan(1e06)
        axis.setMinVisibleSpan(1e-07)

        hideAxisTicks(axis)
        hideAxisDecorations(axis)

        axis.setMajorGridLineStyle(
            ChartDataUtils.INSTANCE.getDashStyle()
        )

        return axis
    }

    override fun createSecondaryYAxis(): Axis {
        val axis = chartBuilder.categoryAxis()
            .setAxisId("rightYAxisId")
            .setAutoRange(AutoRange.Never)
            .setAxisStyle(AxisAlignment.Right)
            .setDrawLabels(false)
            .build()

        // keeps the RSI axis on a fixed -2..102 range and rescales it from the RSI extremes
        val observer = object : VisibleRangeChangeListener {
            override fun onVisibleRangeChanged(
                axisBase: IAxisCore?,
                oldRange: IRange<*>?,
                newRange: IRange<*>?,
                isAnimating: Boolean
            ) {
                // Runs on each visible range change: with yMax 80 and yMin 20, scaling_max is
                // (100-80)/80 = 0.25 and scaling_min is (0-20)/20 = -1.0, which become the axis
                // growBy pair.
                val maxPercent = (rsiSeries.dataSeries as RsiDataSeries).yMax
                val minPercent = (rsiSeries.dataSeries as RsiDataSeries).yMin
                val offsetD = 100.0
                val offsetLow = 0.0

                val scaling_max = (offsetD - maxPercent) / maxPercent
                val scaling_min = (offsetLow - minPercent) / minPercent

                // Both the limit and the visible range are reset to -2..102, so the RSI axis is
                // snapped back to that window whenever its range changes.
                axis.setVisibleRangeLimit(DoubleRange(-2.0, 102.0))
                axis.setVisibleRange(DoubleRange(-2.0, 102.0))
                axis.setGrowBy(DoubleRange(scaling_min, scaling_max))
                axis.invalidate()
            }
        }

        // AutoRange.Never keeps the axis from recomputing its range from data, leaving this
        // listener as the only code that sets it.
        axis.addVisibleRangeChangeListener(
            observer
        )

        hideAxisTicks(axis)
        hideAxisDecorations(axis)

        return axis
    }

    override fun createXAxis(
        range: DoubleRange,
        growRange: DoubleRange
    ): Axis {
        val axis = super.createXAxis(range, growRange)
        axis.setDrawMajorBands(false)

        // The widest zoom is the initial range's max value and the narrowest is 10 units, e.g. a
        // range ending at 500 allows spans from 10 to 500.
        axis.setMaxVisibleSpan(range.max)
        axis.setMinVisibleSpan(10.0)
        axis.setDrawLabels(false)

        hideAxisDecorations(axis)
        hideAxisTicks(axis)

        return axis
    }

    /**
     * Full reload: each data series drops its last item and is reset before the sorted items are
     * added, so nothing from earlier loads remains.
     */
    override fun prepareData(dataItems: List<ChartDataItem>) {
        (macdHistogramSeries.dataSeries as IChartDataSeries).clearLastItem()
        (macdSignalSeries.dataSeries as IChartDataSeries).clearLastItem()
        (macdSeries.dataSeries as IChartDataSeries).clearLastItem()
        (rsiSeries.dataSeries as IChartDataSeries).clearLastItem()

        (macdHistogramSeries.dataSeries as MacdHistogramDataSeries).reset()
        (macdSignalSeries.dataSeries as MacdSignalDataSeries).reset()
        (macdSeries.dataSeries as MacdDataSeries).reset()
        (rsiSeries.dataSeries as RsiDataSeries).reset()

        chartItems.clear()

        // Items are sorted by startDateTime and fed to all four series in the same order, so index
        // i refers to the same item in each.
        dataItems.sortedWith(ChartDataItemStartComparer()).forEach {
            chartItems.add(it)
            (macdHistogramSeries.dataSeries as IChartDataSeries).addItem(it)
            (macdSignalSeries.dataSeries as IChartDataSeries).addItem(it)
            (macdSeries.dataSeries as IChartDataSeries).addItem(it)
            (rsiSeries.dataSeries as IChartDataSeries).addItem(it)
        }
    }

    /**
     * No reset here: item i of the sorted list overwrites slot i where the series already has it
     * and is appended otherwise, so a series longer than the new list keeps its extra trailing
     * items. E.g. 5 items into a series of 3 replace slots 0..2 and append two.
     */
    override fun appendData(dataItems: List<ChartDataItem>) {
        chartItems.clear()

        dataItems.sortedWith(ChartDataItemStartComparerAlt()).forEachIndexed { i, item ->
            chartItems.add(item)

            // macd histogram - handle updates
            val macdHistogramDataSeries = macdHistogramSeries.dataSeries
            if (i < macdHistogramDataSeries.count) {
                (macdHistogramSeries.dataSeries as IChartDataSeries).setItemAt(item, i)
            } else {
                (macdHistogramSeries.dataSeries as IChartDataSeries).addItem(item)
            }

            // macd signal series
            val macdSignalDataSeries = macdSignalSeries.dataSeries
            if (i < macdSignalDataSeries.count) {
                (macdSignalSeries.dataSeries as IChartDataSeries).setItemAt(item, i)
            } else {
                (macdSignalSeries.dataSeries as IChartDataSeries).addItem(item)
            }

            // macd series
            val macdDataSeries = macdSeries.dataSeries
            if (i < macdDataSeries.count) {
                (macdSeries.dataSeries as IChartDataSeries).setItemAt(item, i)
            } else {
                (macdSeries.dataSeries as IChartDataSeries).addItem(item)
            }

            // rsi series
            val rsiDataSeries = rsiSeries.dataSeries
            if (i < rsiDataSeries.count) {
                (rsiSeries.dataSeries as IChartDataSeries).setItemAt(item, i)
            } else {
                (rsiSeries.dataSeries as IChartDataSeries).addItem(item)
            }
        }
    }

    /**
     * resetIndices fills pointColors with one colour per drawn point, and getIndices and
     * getHitIndices both hand out that same buffer.
     */
    class HistogramColorPalette : IndexedSeriesBase<FastColumnRenderableSeries>(FastColumnRenderableSeries::class.java),
        IndexProvider,
        HitIndexProvider,
        ISeriesObserver {

        /**
         * Last series seen through onSeriesChanged; while it is null, resetIndices sizes
         * pointColors but sets no colours.
         */
        private var xyDataSeries: XyDataSeries<*, *>? = null
        private val pointColors = IntegerValues()

        override fun resetIndices() {
            // Reads the current render pass, so it needs pass data from the owning
            // FastColumnRenderableSeries; any other pass data type makes the cast throw.
            val passData = renderableSeries.currentRenderPassData as XyPassData
            val xValues = passData.yValues
            val pointCount = passData.pointCount
            pointColors.setSize(pointCount)
            val itemsArray = pointColors.itemsArray
            val itemsArray1 = xValues.itemsArray

            val yValues = xyDataSeries?.getYValues()

            if (yValues != null) {
                // colour each drawn column by the sign of the value it shows
                for (i in 0 until pointCount) {

                    // Each drawn point's pass value, truncated to Int, picks the entry in the
                    // observed series' y values; e.g. 3.9 reads entry 3.
                    val j = itemsArray1[i].toInt()

                    // The first index past the end stops the loop, leaving colours for the
                    // remaining points as they were.
                    if (j >= yValues.size) {
                        break
                    }
                    val o = yValues[j] as Double

                    // Strictly positive values get magenta; zero and negative values get yellow.
                    if (o > 0) {
                        itemsArray[i] = ChartDataUtils.INSTANCE.getMagentaColor()
                    } else {
                        itemsArray[i] = ChartDataUtils.INSTANCE.getYellowColor()
                    }
                }
            }
        }

        /**
         * Keeps the latest notifying series for later render passes; a series that is not an
         * XyDataSeries makes the cast throw.
         */
        override fun onSeriesChanged(series: IObservableSeries?, seriesChangeId: Int) {
            xyDataSeries = series as XyDataSeries<*, *>
        }

        override fun getIndices(): IntegerValues {
            return pointColors
        }

        override fun getHitIndices(): IntegerValues {
            return pointColors
        }
    }
}
