/*
 * Fetches levels for one symbol as a Deferred, so the Retrofit instance needs a call adapter that
 * produces Deferred.
 */
package com.renbetra.api

import com.renbetra.model.response.OracleLevelsResult
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Query

/** Support and resistance levels at httpOracle. */
interface OracleLevelsApi {
    /**
     * prevDay is sent as the text true or false.
     */
    @GET("levels")
    fun getOracleLevels(
        @Query("id") id: String,
        @Query("symbol") symbol: String,
        @Query("prevDay") prevDay: Boolean
    ): Deferred<OracleLevelsResult>
}
