/*
 * Keeps per-symbol signal data: buy and sell signals, tick counts, a pivot, and parallel lists of
 * resistance and support levels with their tap counts. duplicate copies everything from another
 * instance. update copies only type, symbol, signals and tick counts, leaving the pivot, totals
 * and level lists untouched.
 */
package com.renbetra.model.data.stream

class Oracle {

    var type: OracleType? = OracleType.STOCK_ADDED
    var symbol: String = ""
    var buySignal: Double? = 0.0
    var sellSignal: Double? = 0.0
    var upTicks: Int? = 0
    var downTicks: Int? = 0
    var pivot: Double? = 0.0

    var resistanceTotal: Int? = 0
    var resistanceLevels = arrayListOf<Double?>()
    var resistanceTaps = arrayListOf<Int?>()
    var supportTotal: Int? = 0
    var supportLevels = arrayListOf<Double?>()
    var supportTaps = arrayListOf<Int?>()

    /**
     * JvmName makes Java callers see isValid() instead of getValid().
     */
    @get:JvmName("isValid")
    var valid = true


    /**
     * This method is used to duplicate the source oracle values.
     *
     * @param oracle source to copy from.
     */
    fun duplicate(oracle: Oracle) {
        type = oracle.type
        symbol = oracle.symbol

        buySignal = oracle.buySignal
        sellSignal = oracle.sellSignal
        upTicks = oracle.upTicks
        downTicks = oracle.downTicks
        pivot = oracle.pivot

        resistanceTotal = oracle.resistanceTotal
        // addAll appends instead of replacing, so calling duplicate on an instance that already
        // holds levels keeps the old entries ahead of the copied ones.
        resistanceLevels.addAll(oracle.resistanceLevels)
        resistanceTaps.addAll(oracle.resistanceTaps)

        supportTotal = oracle.supportTotal
        supportLevels.addAll(oracle.supportLevels)
        supportTaps.addAll(oracle.supportTaps)
    }

    /**
     * This method is used to update signalling values in the oracle.
     */
    fun update(oracle: Oracle) {
        type = oracle.type
        symbol = oracle.symbol

        buySignal = oracle.buySignal
        sellSignal = oracle.sellSignal
        upTicks = oracle.upTicks
        downTicks = oracle.downTicks
    }
}
