/*
 * Holds one market-maker quote on a single side for a stock: price, size, side and mmid, all
 * nullable. The secondary constructor takes a raw side byte and converts it through
 * Side.valueByCode. An unknown code therefore throws during construction, while a null code leaves
 * side null. Equality and hashCode compare all five fields, so two instances match only when every
 * field matches.
 */
package com.renbetra.model.data.stream

class Mmbbo() {

    var stockId: String? = null
    var side: Side? = null
    var price: Double? = null
    var size: Int? = null
    var mmid: String? = null

    constructor(stockId: String?,
                sideCode: Byte?,
                price: Double?,
                size: Int?,
                mmid: String?) : this() {

        this.stockId = stockId
        this.side = Side.valueByCode(sideCode)
        this.price = price
        this.size = size
        this.mmid = mmid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other?.javaClass != javaClass)
            return false

        other as Mmbbo

        if (stockId != other.stockId)
            return false

        if (side != other.side)
            return false

        if (price != other.price)
            return false

        if (size != other.size)
            return false

        if (mmid != other.mmid)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = stockId?.hashCode() ?: 0
        result = 31 * result + (side?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        // The size contributes its own int value to the hash, and null counts as 0, the same as a
        // size of 0.
        result = 31 * result + (size ?: 0)
        result = 31 * result + (mmid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Mmbbo(stockId=$stockId," +
                " side=$side," +
                " price=$price," +
                " size=$size," +
                " mmid=$mmid)"
    }
}
