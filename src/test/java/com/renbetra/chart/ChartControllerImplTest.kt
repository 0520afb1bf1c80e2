/*
 * Builds charts from made-up bars with ChartControllerImpl on two IxveVioSurface panes: a price
 * pane and a lower MACD and RSI pane. The tests check the series values, axis ranges, session
 * boxes and live trade updates through TradeAggregator. Bar times come from Calendar in the
 * default time zone, which is set to New York before each test and restored after it. The last
 * test checks that a bare GraphicsView leaves a bitmap blank.
 */
package com.renbetra.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import chart.android.render.GraphicsView
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.BoxAnnotation
import com.ixvevio.data.model.IRange
import com.ixvevio.data.model.SeriesValues
import com.renbetra.chart2.ChartDataSeries
import com.renbetra.chart2.MacdHistogramSeries
import com.renbetra.chart2.MacdSeries
import com.renbetra.chart2.MacdSignalSeries
import com.renbetra.chart2.OhlcSeries
import com.renbetra.chart2.TechPercentageSeries
import com.renbetra.chart2.TechValueSeries
import com.renbetra.model.data.ChartDataItem
import com.renbetra.model.data.stream.Trade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ChartControllerImplTest {
    /**
     * Captured when the instance is built, before newYork runs, so restore puts back the zone the
     * JVM had.
     */
    private val zone = TimeZone.getDefault()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun newYork() = TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * Steps back daysAgo days and zeroes seconds and milliseconds, e.g. at(0, 9, 30) is today at
     * 09:30:00.000.
     */
    private fun at(daysAgo: Int, hour: Int, minute: Int): Date = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -daysAgo)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * Derives every field from i with c = 100 + i. For i = 6 the OHLC series gets 105.5, 107, 105
     * and 106, volume 1006, tech value 104, tech percentage 46, histogram 1.0, signal 0.6 and MACD
     * 1.6.
     */
    private fun bar(i: Int, date: Date, type: String) = (100.0 + i).let { c ->
        ChartDataItem("AAPL", c - 0.5, c, c + 1, c - 1, date, 1000L + i, type,
            techValue = c - 2, techPercentage = 40.0 + i, macdHistogram = i - 5.0,
            macdSignal = i / 10.0, macdValue = i / 10.0 + i - 5.0)
    }

    // yesterday's post-market, today's pre-market, then the regular session from 09:30
    private fun bars(): List<ChartDataItem> =
        (0..2).map { bar(it, at(1, 16, it), "POST") } +
            (3..5).map { bar(it, at(0, 8, it - 3), "PRE") } +
            (6..11).map { bar(it, at(0, 9, 24 + it), "MKT") }

    /**
     * Copies a series' values into a list of doubles so whole columns compare with assertEquals.
     */
    private fun doubles(values: SeriesValues<*>) = (0 until values.size).map { values.getAsDouble(it) }

    private fun assertRange(min: Double, max: Double, range: IRange<*>) {
        assertEquals(min, range.minAsDouble, 1e-9)
        assertEquals(max, range.maxAsDouble, 1e-9)
    }

    private fun surface() = IxveVioSurface(context).apply { setRenderSurface(GraphicsView(context)) }

    @Test
    fun barsBuildPriceVolumeTechMacdAndRsiSeriesWithRangesAndSessionBoxes() {
        val price = surface()
        val tech = surface()
        val controller = ChartControllerImpl(context)
        controller.addCandleSeries(price).addMacdRsiSeries(tech).setupSeries()
        // The bars go in shuffled, yet the series below hold them in the order of i, which is time
        // order.
        val data = bars().shuffled()
        controller.setXRange(data)

        val series = price.renderableSeries.map { it.dataSeries }
        val ohlc = series.filterIsInstance<OhlcSeries>().single()
        assertEquals((0..11).map { 99.5 + it }, doubles(ohlc.firstValues))
        assertEquals((0..11).map { 101.0 + it }, doubles(ohlc.secondValues))
        assertEquals((0..11).map { 99.0 + it }, doubles(ohlc.thirdValues))
        assertEquals((0..11).map { 100.0 + it }, doubles(ohlc.fourthValues))
        // The price pane has one ChartDataSeries, and it holds the volumes 1000 + i.
        assertEquals((0..11).map { 1000.0 + it }, doubles(series.filterIsInstance<ChartDataSeries>().single().yValues))
        assertEquals((0..11).map { 98.0 + it }, doubles(series.filterIsInstance<TechValueSeries>().single().yValues))

        val lower = tech.renderableSeries.map { it.dataSeries }
        // MACD value is i/10 + i - 5, e.g. for i = 11 it is 1.1 + 6 = 7.1.
        assertEquals((0..11).map { it / 10.0 + it - 5.0 }, doubles(lower.filterIsInstance<MacdSeries>().single().yValues))
        assertEquals((0..11).map { it / 10.0 }, doubles(lower.filterIsInstance<MacdSignalSeries>().single().yValues))
        assertEquals((0..11).map { it - 5.0 }, doubles(lower.filterIsInstance<MacdHistogramSeries>().single().yValues))
        assertEquals((0..11).map { 40.0 + it }, doubles(lower.filterIsInstance<TechPercentageSeries>().single().yValues))

        // 12 bars: x shows 0..12 and may scroll half a width past the end
        for (surface in listOf(price, tech)) {
            val x = surface.xAxes.single()
            assertEquals("DefaultAxisId", x.axisId)
            assertRange(0.0, 12.0, x.visibleRange)
            // The limit of 18 is 12 bars plus half of 12.
            assertRange(0.0, 18.0, x.visibleRangeLimit)
            assertEquals(listOf("leftYAxisId", "rightYAxisId"), surface.yAxes.map { it.axisId })
        }
        // fewer than ten bars keep half a bar free on the left
        controller.setXRange(bars().take(5))
        // Five bars show from -0.5 to 5.
        assertRange(-0.5, 5.0, price.xAxes.single().visibleRange)
        controller.setXRange(data)

        // Prices and the tech line (98..109) fit the left axis with 5% to spare once the chart zooms to its data.
        controller.setDataItems(data)
        // Lows and the tech line reach down to 98 and highs up to 112, so the span is 14 and 5% of
        // it is 0.7, giving 97.3 to 112.7.
        assertRange(98.0 - 0.05 * 14, 112.0 + 0.05 * 14, price.yAxes[0].visibleRange)

        // The post-market run stretches to the first pre-market bar; the pre-market run is its own box.
        val boxes = price.annotations.map { it as BoxAnnotation }
        // Bars 0 to 2 are post-market and 3 to 5 are pre-market. The first box ends at 3, the
        // first pre-market bar, and the second box ends at 5, its last bar.
        assertEquals(listOf(0 to 3, 3 to 5), boxes.map { (it.x1 as Number).toInt() to (it.x2 as Number).toInt() })
        assertTrue(tech.annotations.isEmpty())
    }

    @Test
    fun liveTradesAppendAndUpdateBarsThroughTheAggregator() {
        val price = surface()
        val tech = surface()
        val controller = ChartControllerImpl(context)
        controller.addCandleSeries(price).addMacdRsiSeries(tech).setupSeries()
        val data = bars()
        controller.setXRange(data)
        // New bars go to addDataItem and changes to the newest bar go to updateLastItem.
        val aggregator = TradeAggregator(object : TradeAggregator.AggregatorListener {
            override fun onItemAdded(item: ChartDataItem) = controller.addDataItem(item)
            override fun onItemUpdated(item: ChartDataItem) = controller.updateLastItem(item)
        }, "AAPL")
        // One-minute bars, with stock id 7 matched to AAPL. The aggregator is seeded with the data
        // so trades continue from the newest bar.
        aggregator.setIntervalMinutes(1)
        aggregator.setStockIdIfMatch("7", "AAPL")
        aggregator.setLastItem(data)
        val ohlc = price.renderableSeries.map { it.dataSeries }.filterIsInstance<OhlcSeries>().single()
        val volume = price.renderableSeries.map { it.dataSeries }.filterIsInstance<ChartDataSeries>().single()

        aggregator.onTrade(Trade("8", "9:36:05", 50.0, 1))   // another stock
        // Stock 8's trade changes nothing. The 9:35:10 trade falls in the 9:35 bar at index 11:
        // its close becomes 111.5 and its volume 1011 + 10 = 1021.
        aggregator.onTrade(Trade("7", "9:35:10", 111.5, 10))  // in the newest bar
        assertEquals(12, ohlc.count)
        assertEquals(111.5, ohlc.fourthValues.getAsDouble(11), 1e-9)
        assertEquals(1021.0, volume.yValues.getAsDouble(11), 1e-9)

        // The first trade sets all four values of bar 12 to 113. The second lifts the high and
        // close to 114 and adds its volume for a total of 12.
        aggregator.onTrade(Trade("7", "9:36:05", 113.0, 5))   // opens a bar
        aggregator.onTrade(Trade("7", "9:36:40", 114.0, 7))   // updates it
        assertEquals(13, ohlc.count)
        assertEquals(listOf(113.0, 114.0, 113.0, 114.0),
            listOf(ohlc.firstValues, ohlc.secondValues, ohlc.thirdValues, ohlc.fourthValues).map { it.getAsDouble(12) })
        assertEquals(12.0, volume.yValues.getAsDouble(12), 1e-9)
        // The lower pane gains the new bar too.
        assertEquals(13, tech.renderableSeries.first().dataSeries.count)

        // A post-market trade after the session opens a new box from the last regular bar.
        assertEquals(2, price.annotations.size)
        // Opens bar 13 and a third box whose x1 is 12, the last regular-session bar.
        aggregator.onTrade(Trade("7", "16:00:01", 114.5, 3))
        assertEquals(14, ohlc.count)
        assertEquals(3, price.annotations.size)
        assertEquals(12, ((price.annotations.last() as BoxAnnotation).x1 as Number).toInt())
    }

    @Test
    fun unlicensedGraphicsViewDrawsNothing() {
        val view = GraphicsView(context)
        val surface = IxveVioSurface(context)
        surface.setRenderSurface(view)
        // Attached to a surface, the view reports itself as not initialized. Drawing it after a
        // 64x64 layout leaves every pixel 0.
        assertFalse(view.isInitialized)
        view.layout(0, 0, 64, 64)
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(64 * 64).also { bitmap.getPixels(it, 0, 64, 0, 0, 64, 64) }
        assertTrue(pixels.all { it == 0 })
    }
}
