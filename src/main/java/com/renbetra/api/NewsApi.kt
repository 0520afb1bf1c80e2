package com.renbetra.api

import com.renbetra.model.response.NewsResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** News headlines at proxyServerAddress, as XML (TikXml); a page ends before lastStoryId. */
interface NewsApi {
    @GET("news")
    suspend fun getNews(
        @Query("symbol") symbol: String,
        @Query("id") id: String,
        @Query("lastStoryId") lastStoryId: Int
    ): NewsResponse
}
