/*
 * Holds a stock's bid and ask prices, each nullable. It can be built empty and filled through its
 * properties, or built in one call with all three values. equals and hashCode use stockId,
 * bidPrice and askPrice together, so null fields compare equal to null and hash as 0.
 */
package com.renbetra.model.data.stream

class Quote() {

    var stockId: String? = null
    var bidPrice: Double? = null
    var askPrice: Double? = null


    constructor(stockId: String?,
                bidPrice: Double?,
                askPrice: Double?) : this() {

        this.stockId = stockId
        this.bidPrice = bidPrice
        this.askPrice = askPrice
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other?.javaClass != javaClass) {
            return false
        }

        other as Quote

        if (stockId != other.stockId)
            return false

        if (bidPrice != other.bidPrice)
            return false

        if (askPrice != other.askPrice)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = stockId?.hashCode() ?: 0
        // A Double hashes from its bit pattern, so 0.0 and -0.0 hash differently and also compare
        // unequal here.
        result = 31 * result + (bidPrice?.hashCode() ?: 0)
        result = 31 * result + (askPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Quote(stockId=$stockId," +
                " bidPrice=$bidPrice," +
                " askPrice=$askPrice)"
    }

}
