/*
 * Requests chat history for a channel, starting from a given time and filtered by users, and
 * returns the safe caller's ApiResult unchanged.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.model.data.Feed
import com.renbetra.model.request.ChatHistoryRequest
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.network.remote.api.ChatHistoryApi
import com.renbetra.network.client.rest.repository.ChatHistoryApi as ChatHistoryRepository
import com.renbetra.util.IdGenerator
import org.threeten.bp.format.DateTimeFormatter

class FeedServerRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val feedServerApi: ChatHistoryApi
) : ChatHistoryRepository {

    override suspend fun getChatHistory(request: ChatHistoryRequest): ApiResult<List<Feed>> {

        // A new id is generated on every call, so no two requests share one.
        val uid = IdGenerator.getHexId()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

        return apiCaller.executeSafely {
            // Formatting runs inside the block, so if fromTime lacks a field the pattern needs,
            // the thrown exception comes back as an error result instead of escaping.
            val result = feedServerApi.getChatHistory(
                channel = request.channel,
                fromTime = formatter.format(request.fromTime),
                id = uid,
                users = request.userFilters
            ).await()

            result
        }
    }
}
