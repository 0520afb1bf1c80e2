/*
 * Holds a parcelable feed message whose GMT time text is converted to a local Date.
 */
package com.renbetra.model.data

import android.os.Parcelable

import com.renbetra.util.DateFormats

import java.util.Date

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class Feed(
    val time: String,
    val sender: String,
    val channel: String,
    val content: String
) : PaperParcelable {

    /**
     * Recomputed on every read, so each access parses again.
     */
    val dateTime: Date
        get() {
            val pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
            // Throws if time is not ISO local date-time text.
            val feedTime = LocalDateTime.parse(time)
            var convertedGMTToUserData = DateFormats.convertGmtToLocal(feedTime)
            // Formatting with the seconds pattern drops any fraction of a second before parsing.
            return DateFormats.parseDateTime(pattern.format(convertedGMTToUserData), false)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feed> = PaperParcelFeed.CREATOR
    }
}
