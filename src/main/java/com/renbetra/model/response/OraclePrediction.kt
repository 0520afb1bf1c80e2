/*
 * One predicted value paired with its tap count and last tap-increment timestamp, all non-null.
 */
package com.renbetra.model.response

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class OraclePrediction(
        val value: Double,
        val taps: Int,
        val lastTapIncrementTimestamp: Long
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = null
    }
}
