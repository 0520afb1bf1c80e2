package com.renbetra.chart.base

import com.ixvevio.charting.model.dataSeries.IDataSeries
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.axes.IAxisCore
import com.ixvevio.charting.visuals.axes.VisibleRangeChangeListener
import com.ixvevio.charting.visuals.axes.r
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.c
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase
import com.ixvevio.core.model.IntegerValues
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.data.model.IRange
import com.renbetra.model.data.ChartDataItem
import com.renbetra.tools.chart.model.IChartDataSeries
import com.renbetra.tools.chart.model.MacdDataSeries
import com.renbetra.tools.chart.model.MacdHistogramDataSeries
import com.renbetra.tools.chart.model.MacdSignalDataSeries
import com.renbetra.tools.chart.model.RsiDataSeries
import com.renbetra.chart.ChartDataUtils
import com.renbetra.util.RangeListener

class MacdRsiChartModifier(
    surface: IxveVioSurface
) : BaseChartController<c>(surface) {
    var modelConfig: RangeListener? = null
    /**
     * Holds only the latest input, sorted; each prepare or append replaces it.
     */
    private var chartItems: MutableList<ChartDataItem> = arrayListOf()
    private val histogramColors = HistogramColorPalette()

    private lateinit var macdHistogramSeries: FastColumnRenderableSeries
    private lateinit var macdSeries: FastLineRenderableSeries
    private lateinit var macdSignalSeries: FastLineRenderableSeries
    private lateinit var rsiSeries: FastLineRenderableSeries

    /**
     * Each MACD setter also hides RSI, even when called with false.
     */
    fun setMacdLineVisible(isVisible: Boolean) {
        rsiSeries.j0(false)
        macdSeries.j0(isVisible)
    }

    fun setMacdHistogramVisible(isVisible: Boolean) {
        rsiSeries.j0(false)
        macdHistogramSeries.j0(isVisible)
    }

    fun setMacdSignalVisible(isVisible: Boolean) {
        rsiSeries.j0(false)
        macdSignalSeries.j0(isVisible)
    }

    /**
     * Showing or hiding RSI always hides all three MACD series.
     */
    fun setRsiVisible(isVisible: Boolean) {
        rsiSeries.j0(isVisible)
        macdHistogramSeries.j0(false)
        macdSignalSeries.j0(false)
        macdSeries.j0(false)
    }

    override fun createSeries(): List<c> {
        macdHistogramSeries = chartBuilder
            .newColumnSeries()
            .withDataPointWidth(0.7)
            .withPaletteProvider(histogramColors)
            .withYAxisId("leftYAxisId")
            .build()
        macdHistogramSeries.dataSeries = MacdHistogramDataSeries()

        // the palette needs the histogram values to pick the column colours
        macdHistogramSeries.dataSeries.b0(histogramColors)

        macdSeries = chartBuilder
            .newLineSeries()
            .withStrokeStyle(-11699460, 1.5f, true)
            .withYAxisId("leftYAxisId")
            .build()
        macdSeries.dataSeries = MacdDataSeries()

        macdSignalSeries = chartBuilder
            .newLineSeries()
            .withStrokeStyle(-11689, 1.0f, true)
            .withYAxisId("leftYAxisId")
            .build()
        macdSignalSeries.dataSeries = MacdSignalDataSeries()

        // RSI is the only series on the right axis; the MACD series share the left one.
        rsiSeries = chartBuilder
            .newLineSeries()
            .withStrokeStyle(-11689, 1.0f, true)
            .withYAxisId("rightYAxisId")
            .build()
        rsiSeries.dataSeries = RsiDataSeries()

        return listOf(macdHistogramSeries, macdSeries, macdSignalSeries, rsiSeries)
    }

    override fun createYAxis(): r {
        // The MACD series share this axis, which auto-ranges with 2% padding above and below.
        val axis = chartBuilder.newNumericAxis()
            .withAxisId("leftYAxisId")
            .withAutoRangeMode(AutoRange.Always)
            .withAxisAlignment(AxisAlignment.Left)
            .withGrowBy(DoubleRange(0.02, 0.02))
            .e(false)
            .build()

        axis.A0(1e06)
        axis.G3(1e-07)

        hideAxisTicks(axis)
        hideAxisDecorations(axis)

        axis.p1(
            ChartDataUtils.AnnotationStyles.getDashStyle()
        )

        return axis
    }

    override fun createSecondaryYAxis(): r {
        val axis = chartBuilder.newNumericAxis()
            .withAxisId("rightYAxisId")
            .withAutoRangeMode(AutoRange.Never)
            .withAxisAlignment(AxisAlignment.Right)
            .e(false)
            .build()

        // keeps the RSI axis on a fixed -2..102 range and rescales it from the RSI extremes
        val observer = object : VisibleRangeChangeListener {
            // Runs on each visible range change of this axis and reads the RSI extremes at that
            // moment, so the scaling follows the latest data.
            override fun onVisibleRangeChanged(
                axisBase: IAxisCore?,
                oldRange: IRange<Comparable<*>>?,
                newRange: IRange<Comparable<*>>?,
                isAnimating: Boolean
            ) {
                // Worked example: an RSI range of 20..80 gives scaling_min (0 - 20) / 20 = -1.0
                // and scaling_max (100 - 80) / 80 = 0.25.
                val maxPercent = (rsiSeries.dataSeries as RsiDataSeries).yMax
                val minPercent = (rsiSeries.dataSeries as RsiDataSeries).yMin
                val offsetD = 100.0
                val offsetLow = 0.0

                val scaling_max = (offsetD - maxPercent) / maxPercent
                val scaling_min = (offsetLow - minPercent) / minPercent

                // The range leaves two units past both 0 and 100.
                axis.x1(DoubleRange(-2.0, 102.0))
                axis.u1(DoubleRange(-2.0, 102.0))
                axis.o1(DoubleRange(scaling_min, scaling_max))
                axis.k()
            }
        }

        axis.w1(
            observer
        )

        hideAxisTicks(axis)
        hideAxisDecorations(axis)

        return axis
    }

    override fun createXAxis(
        range: DoubleRange,
        growRange: DoubleRange
    ): r {
        val axis = super.createXAxis(range, growRange)
        axis.l4(false)

        axis.A0(range.M() as Double)
        axis.G3(10.0)
        axis.Z1(false)

        hideAxisDecorations(axis)
        hideAxisTicks(axis)

        return axis
    }

    /**
     * Rebuilds all four series from scratch; each gets the same items in the same order, so their
     * indices stay aligned.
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

        // Items are added oldest first by start time, whatever order the caller passed.
        dataItems.sortedWith(ChartDataItemStartComparer()).forEach {
            chartItems.add(it)
            (macdHistogramSeries.dataSeries as IChartDataSeries).addItem(it)
            (macdSignalSeries.dataSeries as IChartDataSeries).addItem(it)
            (macdSeries.dataSeries as IChartDataSeries).addItem(it)
            (rsiSeries.dataSeries as IChartDataSeries).addItem(it)
        }
    }

    override fun appendData(dataItems: List<ChartDataItem>) {
        chartItems.clear()

        // Sorting by start time keeps index i pointing at the same bar in all four series.
        dataItems.sortedWith(ChartDataItemStartComparerAlt()).forEachIndexed { i, item ->
            chartItems.add(item)

            // macd histogram - handle updates
            val macdHistogramDataSeries = macdHistogramSeries.dataSeries
            // Stored points are overwritten by index, not by time, so the sorted input must start
            // at the same bar as the stored series; stored points beyond the input length stay in
            // place.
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

    class HistogramColorPalette : PaletteProviderBase<FastColumnRenderableSeries>(FastColumnRenderableSeries::class.java),
        IFillPaletteProvider,
        IStrokePaletteProvider,
        IDataSeriesObserver {

        private var xyDataSeries: XyDataSeries<*, *>? = null
        private val pointColors = IntegerValues()

        override fun update() {
            val passData = renderableSeries.currentRenderPassData as ColumnRenderPassData
            val xValues = passData.xValues
            val pointCount = passData.pointsCount()
            // One colour slot per drawn column.
            pointColors.setSize(pointCount)
            val itemsArray = pointColors.itemsArray
            val itemsArray1 = xValues.itemsArray

            val yValues = xyDataSeries?.B()

            if (yValues != null) {
                // colour each drawn column by the sign of the value it shows
                for (i in 0 until pointCount) {

                    // The column's X value is used as an index into the histogram's Y values, so X
                    // must be the point's position in the series. The first index past the end
                    // stops the loop and the remaining colours are not written.
                    val j = itemsArray1[i].toInt()

                    if (j >= yValues.size) {
                        break
                    }
                    val o = yValues[j] as Double

                    // Zero counts as non-positive and gets the yellow colour.
                    if (o > 0) {
                        itemsArray[i] = ChartDataUtils.AnnotationStyles.getMagentaColor()
                    } else {
                        itemsArray[i] = ChartDataUtils.AnnotationStyles.getYellowColor()
                    }
                }
            }
        }

        override fun onDataSeriesChanged(series: IDataSeries<*, *>?, seriesChangeId: Int) {
            // The cast throws if the series is not an XyDataSeries. Until the first change
            // arrives, xyDataSeries is null and update writes no colours.
            xyDataSeries = series as XyDataSeries<*, *>
        }

        /**
         * Fill and stroke share one array, so each column's outline matches its fill.
         */
        override fun getFillColors(): IntegerValues {
            return pointColors
        }

        override fun getStrokeColors(): IntegerValues {
            return pointColors
        }
    }
}
