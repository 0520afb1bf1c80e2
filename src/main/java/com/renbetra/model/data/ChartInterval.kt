/*
 * Lists chart intervals, each pairing a length in minutes with a string resource for its short
 * label.
 */
package com.renbetra.model.data

import com.renbetra.R

enum class ChartInterval(val code: Int, var shortDesc: Int = -1) {
    MINUTE(code = 1, shortDesc = R.string.short_min),
    FIVE_MINUTE(code = 5, shortDesc = R.string.short_five_min),
    FIFTEEN_MINUTE(code = 15, shortDesc = R.string.short_fifteen_min),
    THIRTY_MINUTE(code = 30, shortDesc = R.string.short_thirty_min),
    HOUR(code = 60, shortDesc = R.string.short_hour),
    /**
     * 60 times 24 gives 1440 minutes.
     */
    DAY(code = 60 * 24, shortDesc = R.string.short_day)
}
