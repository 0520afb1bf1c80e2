/*
 * Mutable trade message holding stock id, time, price and size, compared by those four values
 * only. Stock.update(trade) reads price and size to refresh last price, high/low, change and
 * volume.
 */
package com.renbetra.model.data.stream

class Trade {
    var stockId: String? = null
    var time: String? = null
    var price: Double? = null
    var size: Int? = null

    /** Display colour for the trade; not part of equality */
    var displayColor: Int? = null

    constructor()
    /**
     * Leaves stockId null, so a Stock whose id is already set ignores this trade in update.
     */
    constructor(time: String?, price: Double?, size: Int?) : this() {
        this.time = time
        this.price = price
        this.size = size
    }

    constructor(stockId: String?, time: String?, price: Double?, size: Int?) : this() {
        this.stockId = stockId
        this.time = time
        this.price = price
        this.size = size
    }

    /**
     * displayColor is left out here and in hashCode, so trades that differ only in colour are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Trade

        if (stockId != other.stockId) return false
        if (time != other.time) return false
        if (price != other.price) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stockId?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (size ?: 0)
        return result
    }

    override fun toString(): String {
        return "Trade(stockId=$stockId, time=$time, price=$price, size=$size, displayColor=$displayColor)"
    }
}
