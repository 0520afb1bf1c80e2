package com.renbetra.model.data.stream

import com.renbetra.util.DecimalRounder

/**
 * An 'entity' class representing the current data of a Stock quote.
 *
 * @property stockId An ID for a unique stock code eg. AAPL
 * @property name The name of the stock eg. Apple
 * @property fields Other properties associated with the ticker, keyed by [Field.id].
 * To access this 'hash map' of fields please use the methods below
 */
class Stock {
    var stockId: String = ""
    var name: String = ""
    /**
     * Replacing the whole map through this setter recomputes netChangeOrder and percentChangeOrder
     * from fields 22 and 23.
     */
    var fields: MutableMap<Int, Field<*>> = mutableMapOf()
        set(value) {
            field = value
            updateOrders()
        }

    /**
     * Sort order for the price change property -> Default / Ascending / Descending
     */
    var priceChangeOrder: ChangeOrder =
        ChangeOrder.DEFAULT

    /**
     * Sort order for the price net change property -> Default / Ascending / Descending
     */
    var netChangeOrder: ChangeOrder =
        ChangeOrder.DEFAULT

    /**
     * Sort order for the price percent change property -> Default / Ascending / Descending
     */
    var percentChangeOrder: ChangeOrder =
        ChangeOrder.DEFAULT

    /**
     * Updates the [fields] map with any new data that has been received
     *
     * @param newStock An existing ticker with updated fields. This can include the whole object or some updated fields.
     * The id and name will only be set once, if they're empty
     */
    fun update(newStock: Stock) {
        val isEmptyId = stockId.isEmpty()
        // An empty id adopts the incoming id. A non-empty id that differs drops the whole update.
        if (!isEmptyId && stockId != newStock.stockId) return // return as this stock is irrelevant
        if (isEmptyId) // set a new id
            stockId = newStock.stockId

        if (name.isEmpty()) // set name if no name ie. new row
            name = newStock.name

        // Each incoming field replaces the stored one with the same key. Keys absent from newStock
        // keep their stored fields.
        newStock.fields.forEach { (key, field) ->
            findById(key)?.let {
                fields.remove(it.id) // remove old field
            }
            fields[key] = field // add new field
        }
    }

    /**
     * Updates the [fields] map with the new data from the [quote]
     */
    fun update(quote: Quote) {
        // quote id should match ticker ID if set
        if (stockId.isNotEmpty() && quote.stockId != stockId) return // return as this stock is irrelevant

        updateField(12, quote.bidPrice) // bid price
        updateField(13, quote.askPrice) // ask price
    }

    /**
     * Updates the [fields] map with the new data from the [mmq]
     */
    fun update(mmq: Mmq) {
        // quote id should match ticker ID if set
        if (stockId.isNotEmpty() && mmq.stockId != stockId) return // return as this stock is irrelevant

        updateField(12, mmq.bidPrice) // bid price
        updateField(13, mmq.askPrice) // ask price
    }

    /**
     * Updates the [fields] map with the new data from the [trade]
     */
    fun update(trade: Trade) {
        // trade id should match ticker ID if set
        if (stockId.isNotEmpty() && trade.stockId != stockId) return // return as this stock is irrelevant

        // save last price
        val lastPrice: Double? = findValueById(14)
        // update last price
        val tradePrice = trade.price
        // lastPrice was read before this overwrite, so updateChangePrice compares against the
        // previous trade price, not this one.
        updateField(14, tradePrice)

        // High/low and volume are only adjusted when stored values already exist; nothing here
        // creates them.
        updateHighLow(tradePrice)
        updateChangePrice(lastPrice, tradePrice) // updates fields for change price/percent
        updateVolume(trade.size)
    }

    /**
     * Gets the field value for the provided [id], cast to [T].
     */
    final inline fun <reified T> findValueById(id: Int): T = fields[id]?.value as T

    /**
     * Gets the field object (or null) for the provided [id]
     * @return [Field]?
     */
    fun findById(id: Int): Field<*>? = fields[id]

    /**
     * Get a [List] of [Field]?'s for the provided list of [id]
     *
     * @return null objects if missing stored data
     */
    fun getFields(vararg id: Int): List<Field<*>?> = id.map {
        findById(it)
    }

    /**
     * Get a [List] of [Field.displayValue]'s for the provided list of [id]
     *
     * @return "-" when missing stored data
     */
    fun getDisplayValuesByIds(vararg id: Int): List<String> = id.map {
        // Missing ids yield "-" so the list stays the same length and order as the ids.
        findById(it)?.displayValue ?: "-"
    }

    /**
     * Get a [List] of [Field.displayValue]'s or nulls for the provided list of [id]
     *
     * @return [null] when missing stored data
     */
    fun getDisplayValuesOrNull(vararg id: Int): List<String?> = id.map {
        findById(it)?.displayValue
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Stock

        if (stockId != other.stockId) return false
        if (name != other.name) return false
        if (fields != other.fields) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same three properties as equals, so equal stocks hash equally.
        return 31 * (31 * stockId.hashCode() + name.hashCode()) + fields.hashCode()
    }

    override fun toString(): String {
        return "Stock(stockId='$stockId', name='$name', fields=$fields)"
    }


    /**********
     * Private methods
     **************/

    /**
     * Helper method to quickly insert or update a value
     *
     * @param id The identifier once the object is created
     * @param newValue The new value to be stored
     */
    private fun <T : Any> updateField(
        id: Int,
        newValue: T?
    ) {
        // A null value leaves any existing field untouched rather than clearing it.
        newValue ?: return // if null then return

        val field = findById(id)
        if (field != null) {
            fields.remove(field.id)
        }
        fields[id] = Field(id, newValue)
        // Fields written through this helper are formatted. Fields copied in by update(newStock)
        // are stored as received.
        fields[id]?.formatField()
    }

    /**
     * Calculates a new high or low price compared to the live price.
     *
     * @param livePrice The current price of the stock
     */
    private fun updateHighLow(livePrice: Double?) {
        livePrice ?: return // return if null

        // Example: stored high 10.5 and a trade at 10.7 raise the high to 10.7. A trade at 10.4
        // leaves it.
        val prevHigh = findValueById<Double?>(21) // high price
        prevHigh?.let {
            if (it < livePrice) {
                updateField(21, livePrice)
            }
        }
        val prevLow = findValueById<Double?>(20) // low price
        prevLow?.let {
            if (it > livePrice) {
                updateField(20, livePrice)
            }
        }
    }

    /**
     * Calculates a new volume based on new trade size.
     *
     * @param newTradeSize The trade size associated with the new trade message
     */
    private fun updateVolume(newTradeSize: Int?) {
        newTradeSize ?: return // if null then return

        // The stored volume must be a Long, or this checked cast throws. Example: 1000 plus a
        // trade of 250 gives 1250.
        val prevTradeVol: Long? = findValueById(15) // volume
        prevTradeVol?.let { oldVolume ->
            updateField(15, oldVolume + newTradeSize)
        }
    }

    /**
     * Calculates a new price change and % price change between [livePrice] and the stored close price,
     * and updates [priceChangeOrder] by comparing [livePrice] with [prevClosePrice].
     */
    private fun updateChangePrice(prevClosePrice: Double?, livePrice: Double?) {
        livePrice ?: return // return if null

        // Without a close price (field 19) no change is computed. A live price equal to a zero close
        // also leaves the previous change fields as they were.
        val prevTradePrice = findValueById<Double?>(19) ?: return // close price
        if (livePrice == prevTradePrice && prevTradePrice == 0.0) return

        // prevClosePrice receives the last trade price read in update(trade). An equal price keeps
        // the previous order, and a missing one resets it to DEFAULT.
        priceChangeOrder = when {
            prevClosePrice == null -> {
                ChangeOrder.DEFAULT
            }
            livePrice > prevClosePrice -> {
                ChangeOrder.ASCENDING
            }
            livePrice < prevClosePrice -> {
                ChangeOrder.DESCENDING
            }
            else -> {
                priceChangeOrder
            }
        }

        // change price between live price and previous Close price
        val changePrice = livePrice - prevTradePrice
        // round to 5 decimal points
        val changePriceRounded = DecimalRounder.instance.round(changePrice, 5)
        // calculate % price change and round to 2 d.p.
        val changePercentRounded =
            DecimalRounder.instance.round((changePrice / prevTradePrice * 100), 2)

        // Example: close 50.0 and live 51.0 give a change of 1.0 and a percent of 2.0.
        updateField(22, changePriceRounded) // change price
        updateField(23, changePercentRounded) // change percent

        // update the order for 'change price' column
        updateOrders()
    }

    /**
     * The sign of each stored change sets its order: positive ASCENDING, negative DESCENDING, zero
     * DEFAULT. A missing field keeps the previous order.
     */
    fun updateOrders() {
        // update the order for 'net change' column
        val changePriceD: Double? = findValueById(22)
        changePriceD?.let {
            netChangeOrder = when {
                it > 0 -> {
                    ChangeOrder.ASCENDING
                }
                it < 0 -> {
                    ChangeOrder.DESCENDING
                }
                else -> {
                    ChangeOrder.DEFAULT
                }
            }
        }

        // update the order for '% change' column
        val changePercentD: Double? = findValueById(23)
        changePercentD?.let {
            percentChangeOrder = when {
                it > 0 -> {
                    ChangeOrder.ASCENDING
                }
                it < 0 -> {
                    ChangeOrder.DESCENDING
                }
                else -> {
                    ChangeOrder.DEFAULT
                }
            }
        }
    }
}
