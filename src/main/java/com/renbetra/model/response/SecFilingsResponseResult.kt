/*
 * Carries a page number and mapped filings so they can cross Android Parcel boundaries.
 */
package com.renbetra.model.response

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SecFilingsResponseResult(val pageNumber: Int, val filing: List<com.renbetra.model.data.SecFilingNew>?): PaperParcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SecFilingsResponseResult> = PaperParcelSecFilingsResponseResult.CREATOR
    }
}
