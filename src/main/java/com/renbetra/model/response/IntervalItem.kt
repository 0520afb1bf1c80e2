/*
 * Holds one price interval's open, high, low, close, type, start time and share volume, read from
 * JSON by Gson and made parcelable.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class IntervalItem(
    val high: Double = 0.toDouble(),
    val low: Double = 0.toDouble(),
    val type: String = "",
    val close: Double = 0.toDouble(),
    val open: Double = 0.toDouble(),
    @SerializedName("startdatetime") val startTime: String = "",
    @SerializedName("sharevolume") val volume: Int = 0
) : PaperParcelable {

    companion object {
        /**
         * Exposes CREATOR as a plain Java static field, where Android's Parcelable lookup expects
         * it.
         */
        @JvmField
        val CREATOR = PaperParcelIntervalItem.CREATOR
    }
}
