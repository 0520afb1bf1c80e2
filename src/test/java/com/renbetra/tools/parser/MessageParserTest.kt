/*
 * Checks the message parser built by ParserModule from the app's asset formats, feeding it
 * hand-built fixed-width records. Stock records are read as id-and-value pairs whose widths come
 * from those formats. Quote, trade, market-maker, oracle and tech records each have fixed column
 * orders, and batches are split on the unit separator.
 */
package com.renbetra.tools.parser

import android.app.Application
import com.renbetra.broker.ParserModule
import com.renbetra.model.data.stream.OracleType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Records built from the wire format: a type digit, a 10-character stock id, then fixed-width columns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageParserTest {
    private val module = ParserModule()
    /**
     * The stock box is built from the application's assets, and those files give each stock field
     * id its column width and type.
     */
    private val parser = module.provideMessageParser(module.provideStockBox(RuntimeEnvironment.getApplication().assets))
    private val id = "0000000042"

    @Test
    fun stockFieldsFollowTheAssetFormatsUntilAnUnknownId() {
        // Each field is a 4-digit id followed by a value whose width depends on the id. For
        // example, 0014 takes 12 characters for 183.35. Id 0003 carries a 10-digit length and then
        // that many characters, so 4 gives "NRTH". Id 0099 is not known, so parsing stops there
        // and the 0019 field after it is never read.
        val body = "0003" + "0000000004NRTH" + "0014" + "000000183.35" + "0015" + "000000005627927" +
            "0016" + "0000048685" + "0023" + "-00000001.20" + "0099" + "0019000000180.00"
        val stock = parser.parseStock("0$id$body")
        assertEquals(id, stock.stockId)
        assertEquals("NRTH", stock.name)
        assertEquals(183.35, stock.findValueById<Double>(14), 0.0)
        assertEquals(5_627_927L, stock.findValueById<Long>(15))
        assertEquals(48_685, stock.findValueById<Int>(16))
        // 5,627,927 is shown as "5.63M". Field 19 shows "-" because parsing stopped before
        // reaching it.
        assertEquals(listOf("183.35", "5.63M", "48685", "-1.20", "-"), stock.getDisplayValuesByIds(14, 15, 16, 23, 19))
    }

    @Test
    fun quoteTradeAndMarketMakerColumns() {
        // A quote is a type digit, the 10-character id, then bid and ask in 10-character columns.
        val quote = parser.parseQuote("2$id" + "0000183.30" + "0000183.40")
        assertEquals(id, quote.stockId)
        assertEquals(183.30, quote.bidPrice!!, 0.0)
        assertEquals(183.40, quote.askPrice!!, 0.0)

        // The trade time column 34,200,000, taken as milliseconds, is 9.5 hours, which the test
        // expects as 09:30:00.
        val trade = parser.parseTrade("1$id" + "0000183.35" + "0000000100" + "0034200000")
        assertEquals(183.35, trade.price!!, 0.0)
        assertEquals(100, trade.size)
        assertEquals("09:30:00", trade.time)

        // Market-maker columns are bid, bid size, ask and ask size, each 10 characters wide,
        // followed by a 4-character market maker id.
        val mmq = parser.parseMmq("3$id" + "0000183.30" + "0000000200" + "0000183.45" + "0000000300" + "NSDQ")
        assertEquals(listOf<Any?>(id, 183.30, 200, 183.45, 300, "NSDQ"),
            listOf(mmq.stockId, mmq.bidPrice, mmq.bidSize, mmq.askPrice, mmq.askSize, mmq.mmid))
    }

    @Test
    fun batchesSplitOnTheUnitSeparator() {
        // Two records are wrapped in separators with a lone space between them. Exactly two parts
        // come back, so that gap yields no part.
        val parts = parser.splitMessage("\u001F2${id}0000183.300000183.40\u001F \u001F1${id}0000183.3500000001000034200000\u001F")
        assertEquals(listOf('2', '1'), parts.map { it.first() })
    }

    @Test
    fun oracleRecordsByType() {
        // The symbol column is 12 characters, padded with spaces, and the parser trims the
        // padding.
        val symbol = "NRTH        "
        // Prices are stored in hundredths and tick counts as plain integers. For example,
        // 0000018300 gives 183.0 and 0000000012 gives 12.
        val signals = "0000018300" + "0000018400" + "0000000012" + "0000000007"
        // A heartbeat is the type digit alone.
        assertEquals(OracleType.HEART_BEAT, parser.parseOracle("4").type)

        val removed = parser.parseOracle("2$symbol")
        assertEquals(OracleType.STOCK_REMOVED, removed.type)
        assertEquals("NRTH", removed.symbol)

        val updated = parser.parseOracle("3$symbol$signals")
        assertEquals(listOf<Any?>(183.0, 184.0, 12, 7), listOf(updated.buySignal, updated.sellSignal, updated.upTicks, updated.downTicks))

        // An added stock carries a pivot of 0000018250, which is 182.5. After it come blocks made
        // of a kind digit (1 for support, 2 for resistance), a 4-digit count, and that many level
        // and taps pairs.
        val added = parser.parseOracle("1$symbol$signals" + "0000018250" +
            "1" + "0002" + "0000018100" + "0000000003" + "0000017950" + "0000000001" +
            "2" + "0001" + "0000018500" + "0000000004")
        assertTrue(added.valid)
        assertEquals(182.5, added.pivot!!, 0.0)
        assertEquals(listOf(181.0, 179.5), added.supportLevels)
        assertEquals(listOf(3, 1), added.supportTaps)
        assertEquals(listOf(185.0), added.resistanceLevels)
        assertEquals(listOf(4), added.resistanceTaps)

        // A record cut short, here an update missing three signal columns or a support block
        // missing its second pair, is marked invalid rather than throwing.
        assertFalse(parser.parseOracle("3${symbol}0000018300").valid)
        assertFalse(parser.parseOracle("1$symbol$signals" + "0000018250" + "1" + "0002" + "0000018100").valid)
    }

    @Test
    fun techValueColumnsHaveNoTypeDigit() {
        // Tech records have no type digit: config id, stock id, value, then time.
        val tech = parser.parseTech("0000000007" + id + "0000055.12" + "0034200000")
        assertEquals(7, tech.configId)
        assertEquals(id, tech.stockId)
        assertEquals(55.12, tech.calculatedValue!!, 0.0)
        assertEquals("09:30:00", tech.time)
        // A config id column that is not a number gives a null configId.
        assertNull(parser.parseTech("000000000x" + id + "----------" + "0034200000").configId)
    }
}
