/*
 * Describes one news headline: its id, timestamp, source, language and text.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcelable
import java.util.Date

data class NewHeadlineItem(
    @SerializedName("newsid") val id: String,
    @SerializedName("datetime") val date: Date,
    val source: String = "",
    val lang: String = "",
    val headline: String = ""
) : PaperParcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field so the headline can be read back from a Parcel.
         */
        @JvmField
        val CREATOR = PaperParcelNewHeadlineItem.CREATOR
    }
}
