/*
 * One price record for a date with high, low, vwap, close, open and share volume, carried between
 * components through PaperParcel.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * Every field defaults to null, so Kotlin emits a no-argument constructor and any JSON key left
 * out stays null.
 */
@PaperParcel
data class DataItem(val date: String? = null,
                    val high: Double? = null,
                    val low: Double? = null,
                    val vwap: Double? = null,
                    val close: Double? = null,
                    val open: Double? = null,
                    @SerializedName("sharevolume") val shareVolume: Int? = null) : PaperParcelable {
  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = PaperParcelDataItem.CREATOR
  }
}
