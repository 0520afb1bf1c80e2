/*
 * Pairs a symbol name with lastSttNewsId so the request can be parcelled through the generated
 * PaperParcel CREATOR.
 */
package com.renbetra.model.request

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class NewHeadlineRequest(val symbolName: String, val lastSttNewsId: Int) : PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewHeadlineRequest> = PaperParcelNewHeadlineRequest.CREATOR
    }

}
