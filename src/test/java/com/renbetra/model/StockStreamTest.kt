/*
 * Checks Stock.update with a trade on a stock with id 42 and five fields. A trade for its own id
 * must move its last price, change values, volume, high and price-change order. A trade for
 * another id must leave the stock unchanged.
 */
package com.renbetra.model

import com.renbetra.model.data.stream.ChangeOrder
import com.renbetra.model.data.stream.Field
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.data.stream.Trade
import org.junit.Assert.assertEquals
import org.junit.Test

class StockStreamTest {
    private fun stock() = Stock().apply {
        stockId = "42"
        fields[14] = Field(14, 49.0)   // last
        fields[15] = Field(15, 1000L)  // volume
        fields[19] = Field(19, 50.0)   // close
        fields[20] = Field(20, 48.0)   // low
        fields[21] = Field(21, 50.5)   // high
    }

    /**
     * this. is needed because the parameters shadow the Trade properties of the same name.
     */
    private fun trade(id: String, price: Double, size: Int) = Trade().apply { stockId = id; this.price = price; this.size = size }

    @Test
    fun tradeUpdatesLastChangeVolumeAndHigh() {
        val stock = stock()
        // Trace for a trade of 250 at 51.0: last 49.0 becomes 51.0, and field 22 is 51 − 50 (the
        // close) = 1.0. Field 23 reads 2.0, volume becomes 1000 + 250 = 1250, and high 50.5 rises
        // to 51.0. The rise from 49.0 gives ASCENDING.
        stock.update(trade("42", 51.0, 250))
        assertEquals(51.0, stock.findValueById<Double>(14), 0.0)
        assertEquals(1.0, stock.findValueById<Double>(22), 1e-9)
        assertEquals(2.0, stock.findValueById<Double>(23), 1e-9)
        assertEquals(1250L, stock.findValueById<Long>(15))
        assertEquals(51.0, stock.findValueById<Double>(21), 0.0)
        assertEquals(ChangeOrder.ASCENDING, stock.priceChangeOrder)
        assertEquals(listOf("51.00", "2.00"), stock.getDisplayValuesByIds(14, 23))
    }

    @Test
    fun tradeForAnotherStockIsIgnored() {
        val stock = stock()
        stock.update(trade("7", 60.0, 10))
        assertEquals(49.0, stock.findValueById<Double>(14), 0.0)
        assertEquals(1000L, stock.findValueById<Long>(15))
    }
}
