/*
 * Holds nullable 52-week low and high price values.
 */
package com.renbetra.model.response

data class PriceInfo(
        val weeks52low: Double?,
        val weeks52high: Double?
)
