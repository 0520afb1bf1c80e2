/*
 * Enumerates filter kinds, each tied to an integer code that fromValue maps back to an entry.
 */
package com.renbetra.model.enums

enum class FilterState(var value: Int) {
    TOP_GAINER(0),
    BIG_PERCENT_GAIN(1),
    BIG_MONEY_GAIN(2),
    EARNING_PAST_UP_5_PERCENT(3),
    EARNING_PAST_HIT_DAILY_HIGHS(4);

    companion object {
        /**
         * Linear scan over entries; unknown codes return null.
         */
        fun fromValue(value: Int): FilterState? {
            for (filterState in values()) {
                if (filterState.value == value) {
                    return filterState
                }
            }
            return null
        }
    }
}
