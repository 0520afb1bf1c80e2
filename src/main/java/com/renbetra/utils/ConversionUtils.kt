package com.renbetra.utils

import com.renbetra.util.NumberFormatter

/**
 * Text for the stock detail figures, through the app's NumberFormatter: a null value gives "-".
 */
object ConversionUtils {
    /** A Long is compacted (e.g. 1.2M); a Double is rounded to 3 places. */
    fun formatNumber(value: Any?): String = NumberFormatter.instance.formatAny(value, 3)

    fun formatPrice(value: Double?, scale: Int, maxScale: Int, compact: Boolean): String =
        NumberFormatter.instance.formatDecimal(value, scale, maxScale, compact)

    fun formatPercent(value: Double?, scale: Int): String =
        NumberFormatter.instance.formatDecimal(value, scale, -1, false)
}
