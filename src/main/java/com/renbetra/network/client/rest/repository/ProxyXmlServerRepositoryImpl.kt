/*
 * Implements NewsApi by calling the aliased news client through SafeApiCaller, tagging each
 * request with a new hex id and returning the ApiResult unchanged.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.model.request.NewHeadlineRequest
import com.renbetra.model.response.NewsResponse
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.api.NewsApi as ProxyXmlServerApi
import com.renbetra.util.IdGenerator

class ProxyXmlServerRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val proxyXMLServerApi: ProxyXmlServerApi,
) : NewsApi {

    override suspend fun getNews(request: NewHeadlineRequest): ApiResult<NewsResponse> {
        val qid = IdGenerator.getHexId()
        return apiCaller.executeSafely {
            // The symbol and lastSttNewsId come straight from the request, and lastSttNewsId is
            // renamed to the lastStoryId parameter.
            proxyXMLServerApi.getNews(
                symbol = request.symbolName,
                id = qid,
                lastStoryId = request.lastSttNewsId,
            )
        }
    }
}
