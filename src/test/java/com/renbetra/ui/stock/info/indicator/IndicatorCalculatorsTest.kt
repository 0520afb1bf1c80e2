/*
 * Checks the indicator calculators against values worked out by hand. Each test builds bars from a
 * list of closes, runs one indicator's update over them, and reads the calculatedValue of every
 * entry stored under one integer key of the returned map. assertValues then compares the values
 * one by one within 1e-9, after first checking that both lists have the same length.
 */
package com.renbetra.ui.stock.info.indicator

import com.renbetra.model.data.ChartDataItem
import com.tictactec.ta.lib.MAType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class IndicatorCalculatorsTest {
    private val start = 1_700_000_000_000L

    /**
     * Each close c becomes one bar. It is passed as the first two prices, with c + 1 and c - 1
     * after them and a volume of 100. Its time is one minute after the bar before, counted from
     * start.
     */
    private fun bars(vararg closes: Double) = closes.mapIndexed { i, c ->
        ChartDataItem("AAPL", c, c, c + 1, c - 1, Date(start + i * 60_000L), 100L)
    }

    /**
     * getValue throws when the key is absent, and !! throws on a null calculatedValue. Either case
     * therefore fails the test instead of giving an empty list.
     */
    private fun values(res: Map<Int, List<com.renbetra.model.data.stream.Tech>>, key: Int) =
        res.getValue(key).map { it.calculatedValue!! }

    private fun assertValues(expected: List<Double>, actual: List<Double>) {
        assertEquals(expected.size, actual.size)
        expected.zip(actual).forEach { (e, a) -> assertEquals(e, a, 1e-9) }
    }

    @Test
    fun smaLeadsWithClosesThenAverages() {
        // With period 3, the first two entries are the closes themselves. From the third on, each
        // entry is the mean of the last three closes, e.g. (1 + 2 + 3) / 3 = 2 and (4 + 5 + 6) / 3
        // = 5. An empty bar list gives an empty map.
        assertValues(listOf(1.0, 2.0, 2.0, 3.0, 4.0, 5.0), values(SmaIndicator(3).update(bars(1.0, 2.0, 3.0, 4.0, 5.0, 6.0)), 18))
        assertTrue(SmaIndicator(3).update(emptyList()).isEmpty())
    }

    @Test
    fun emaSeedsWithTheAverageThenSmooths() {
        // k = 2 / (3 + 1): seed (2 + 4 + 6) / 3 = 4, then (10 + 4) / 2 = 7, (2 + 7) / 2 = 4.5
        assertValues(listOf(2.0, 4.0, 4.0, 7.0, 4.5),
            values(EmaCalculator(3).update(bars(2.0, 4.0, 6.0, 10.0, 2.0)), 10))
    }

    @Test
    fun rsiUsesWilderSmoothingAndFiftyBeforeItHasData() {
        // changes +1 -1 +1 +1, period 2: gains/losses 0.5/0.5, 0.75/0.25, 0.875/0.125
        assertValues(listOf(50.0, 50.0, 50.0, 75.0, 87.5),
            values(RsiIndicator(2).update(bars(1.0, 2.0, 1.0, 2.0, 3.0)), 17))
        // With only rises there is no loss to average, so the first computed value is 100.
        assertValues(listOf(50.0, 50.0, 100.0), values(RsiIndicator(2).update(bars(1.0, 2.0, 3.0)), 17))
    }

    @Test
    fun macdGivesLineSignalAndHistogramUnderTheirKeys() {
        // fast SMA 2, slow SMA 3, signal SMA 2 over closes 1 2 4 7 11 16
        val res = MacdIndicator(MAType.Sma, MAType.Sma, MAType.Sma, 2, 2, 3)
            .update(bars(1.0, 2.0, 4.0, 7.0, 11.0, 16.0))
        // The line under key 11 is fast minus slow. At the fourth bar it is (4 + 7) / 2 − (2 + 4 +
        // 7) / 3 = 5.5 − 13/3. The first three entries are 0.0.
        assertValues(listOf(0.0, 0.0, 0.0, 5.5 - 13.0 / 3, 9.0 - 22.0 / 3, 13.5 - 34.0 / 3), values(res, 11))
        // Key 13 averages the line over two bars. At the fourth bar this is (2/3 + 7/6) / 2 =
        // 11/12.
        assertValues(listOf(0.0, 0.0, 0.0, 11.0 / 12, 17.0 / 12, 23.0 / 12), values(res, 13))
        // Key 12 is the line less key 13, e.g. 7/6 − 11/12 = 0.25 at every bar from the fourth on.
        assertValues(listOf(0.0, 0.0, 0.0, 0.25, 0.25, 0.25), values(res, 12))
    }

    @Test
    fun vwapWeighsTypicalPriceByVolumeAndRestartsEachDay() {
        val day = 24 * 3_600_000L
        val open = 1_699_973_940_000L // 9:59 in New York, 23:59 in Tokyo
        fun bar(t: Long, high: Double, low: Double, close: Double, volume: Long) =
            ChartDataItem("AAPL", close, close, high, low, Date(open + t), volume)
        val zone = TimeZone.getDefault()
        // The default zone is swapped only around update and restored in finally, so later tests
        // keep the JVM's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")) // the trading day is New York's, wherever the device is
        val res = try { VwapIndicator().update(listOf(
            bar(0, 11.0, 9.0, 10.0, 100),          // typical 10
            bar(120_000, 21.0, 19.0, 20.0, 300),   // typical 20, same day in New York, next day in Tokyo
            bar(day, 31.0, 29.0, 30.0, 50)         // next day: starts again
        )) } finally { TimeZone.setDefault(zone) }
        // The second value is (10 × 100 + 20 × 300) / 400, because both bars fall on one New York
        // day. The third bar starts a new day, so its value comes from its own typical price
        // alone.
        assertValues(listOf(10.0 * 0.9999999, (1000.0 + 6000.0) * 0.9999999 / 400, 30.0 * 0.9999999), values(res, -100))
    }
}
