package com.renbetra.network.remote.api

import com.renbetra.model.data.Feed
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Chat history at httpChatHistory: a channel's messages since fromTime (GMT), by the given users. */
interface ChatHistoryApi {
    @GET("history")
    fun getChatHistory(
        @Query("channel") channel: String,
        @Query("fromTime") fromTime: String,
        @Query("id") id: String,
        @Query("users") users: List<String>
    ): Deferred<List<Feed>>
}
