/*
 * Has the same fields as BullOfTheDayRequest, but PaperParcel generates its parcel code instead of
 * hand-written methods.
 */
package com.renbetra.model.request

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class HotPredictionsRequest(val filter: String, val prevDay: Boolean = false) : PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HotPredictionsRequest> = PaperParcelHotPredictionsRequest.CREATOR
    }

}
