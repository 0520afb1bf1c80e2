package com.renbetra.model.response

import com.google.gson.u.c
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class HolidaysResponse(
    @c("holidays") val holidays: List<String>
) : PaperParcelable {

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = PaperParcelHolidaysResponse.CREATOR
  }
}
