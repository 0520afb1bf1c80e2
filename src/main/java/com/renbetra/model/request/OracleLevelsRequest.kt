/*
 * Parcelable request for a symbol, where prevDay is false whenever a caller leaves it out.
 */
package com.renbetra.model.request

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class OracleLevelsRequest(
  val symbol: String,
  val prevDay: Boolean = false
) : PaperParcelable {

  companion object {
    @JvmField val CREATOR = PaperParcelOracleLevelsRequest.CREATOR
  }
}
