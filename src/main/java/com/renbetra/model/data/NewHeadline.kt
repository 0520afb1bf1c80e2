/*
 * Holds one news headline with its ID, date, source and language.
 */
package com.renbetra.model.data

import android.os.Parcelable

import java.util.Date

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class NewHeadline(
    val newId: String,
    val date: Date,
    val source: String,
    val lang: String,
    val headline: String
) : PaperParcelable {

    /**
     * Android needs this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewHeadline> = PaperParcelNewHeadline.CREATOR
    }
}
