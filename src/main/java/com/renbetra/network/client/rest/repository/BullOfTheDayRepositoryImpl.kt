/*
 * Fetches the bull-of-the-day symbol list. The request's filter and prevDay go to
 * FilteredSymbolsApi, and the awaited call runs inside executeSafely, which wraps the outcome in
 * an ApiResult.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.api.FilteredSymbolsApi
import com.renbetra.model.request.BullOfTheDayRequest
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller

class BullOfTheDayRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val queryBasedFilterServerApi: FilteredSymbolsApi
) : BullApi {

    override suspend fun getBullOfTheDay(request: BullOfTheDayRequest): ApiResult<List<String>> =
        apiCaller.executeSafely {
            queryBasedFilterServerApi.getBullOfTheDay(request.filter, request.prevDay).await()
        }
}
