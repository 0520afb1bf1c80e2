package com.renbetra.model.request

import android.os.Parcelable

import org.threeten.bp.f_2

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class ChatHistoryRequest(val fromTime: f_2, val channel: String, val userFilters: List<String>): PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChatHistoryRequest> = PaperParcelChatHistoryRequest.CREATOR
    }
}
