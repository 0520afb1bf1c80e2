package com.renbetra.api

import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Symbols matching a filter expression, at queryBasedFilterServer. */
interface FilteredSymbolsApi {
    @GET("query")
    fun getBullOfTheDay(@Query("filter") filter: String, @Query("prevDay") prevDay: Boolean): Deferred<List<String>>
}
