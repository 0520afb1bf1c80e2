/*
 * Parcelable list of holiday strings read from the holidays JSON key and carried between
 * components by PaperParcel.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class HolidaysResponse(
    @SerializedName("holidays") val holidays: List<String>
) : PaperParcelable {

  companion object {
    /**
     * Android reads this static CREATOR field to unparcel the object.
     */
    @Suppress("unused")
    @JvmField
    val CREATOR = PaperParcelHolidaysResponse.CREATOR
  }
}
