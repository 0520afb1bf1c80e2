/*
 * Holds a start time, channel and user filters for a chat history request, parcelled by
 * PaperParcel-generated code exposed through CREATOR.
 */
package com.renbetra.model.request

import android.os.Parcelable

import org.threeten.bp.LocalDateTime

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ChatHistoryRequest(val fromTime: LocalDateTime, val channel: String, val userFilters: List<String>): PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatHistoryRequest> = PaperParcelChatHistoryRequest.CREATOR
    }
}
