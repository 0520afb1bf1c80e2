/*
 * Parcelable paging request made of a symbol name, a page number and a results-per-page count.
 */
package com.renbetra.model.request

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SecFilingRequest(
  val symbolName: String,
  val page: Int,
  val resultPerPage: Int
) : PaperParcelable {

  companion object {
    @JvmField val CREATOR = PaperParcelSecFilingRequest.CREATOR
  }
}
