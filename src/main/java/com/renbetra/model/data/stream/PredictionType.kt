package com.renbetra.model.data.stream

/**
 * Kind of a level block in a full oracle record; [type] is the block's first digit.
 */
enum class PredictionType(val type: Int) {
    SUPPORT(1),
    RESISTANCE(2)
}
