/*
 * Carries a two-sided market-maker quote for a stock: bid and ask prices with their sizes, plus
 * mmid, each nullable. The no-argument constructor leaves every field null, and the second
 * constructor fills all six in one call. equals and hashCode both cover all six fields in the same
 * order. Instances work as keys in hash sets and maps only while they are not mutated after
 * insertion.
 */
package com.renbetra.model.data.stream

class Mmq() {

    var stockId: String? = null
    var bidPrice: Double? = null
    var bidSize: Int? = null
    var askPrice: Double? = null
    var askSize: Int? = null
    var mmid: String? = null

    constructor(stockId: String?,
                bidPrice: Double?,
                bidSize: Int?,
                askPrice: Double?,
                askSize: Int?,
                mmid: String?) : this() {

        this.stockId = stockId
        this.bidPrice = bidPrice
        this.bidSize = bidSize
        this.askPrice = askPrice
        this.askSize = askSize
        this.mmid = mmid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Comparing classes instead of using an is check means a subclass instance never equals an
        // Mmq.
        if (other?.javaClass != javaClass) {
            return false
        }

        other as Mmq

        if (stockId != other.stockId) return false
        if (bidPrice != other.bidPrice) return false
        if (bidSize != other.bidSize) return false
        if (askPrice != other.askPrice) return false
        if (askSize != other.askSize) return false
        if (mmid != other.mmid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stockId?.hashCode() ?: 0
        result = 31 * result + (bidPrice?.hashCode() ?: 0)
        result = 31 * result + (bidSize ?: 0)
        result = 31 * result + (askPrice?.hashCode() ?: 0)
        result = 31 * result + (askSize ?: 0)
        result = 31 * result + (mmid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Mmq(stockId=$stockId, " +
                "bidPrice=$bidPrice, " +
                "bidSize=$bidSize, " +
                "askPrice=$askPrice, " +
                "askSize=$askSize, " +
                "mmid=$mmid)"
    }
}
