package com.renbetra.model.data.stream

/**
 * Kind of an oracle stream record; [type] is the record's first digit.
 */
enum class OracleType(val type: Int) {
    STOCK_ADDED(1),
    STOCK_REMOVED(2),
    STOCK_UPDATED(3),
    HEART_BEAT(4)
}
