/*
 * Parcelable company text and link, which PaperParcel-generated code writes to and reads from a
 * Parcel.
 */
package com.renbetra.model.response

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class CompanyInfoResponseResult(val shortDescription: String, val longDescription: String, val link: String) : PaperParcelable{
  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR = PaperParcelCompanyInfoResponseResult.CREATOR
  }
}
