/*
 * Fetches oracle levels by calling the server api with a freshly generated hex id plus the
 * request's symbol and prevDay, running the call through apiCaller.executeSafely and returning its
 * ApiResult.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.model.request.OracleLevelsRequest
import com.renbetra.model.response.OracleLevelsResult
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.api.OracleLevelsApi as OracleServerApi
import com.renbetra.util.IdGenerator

internal class OracleServerRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val oracleServerApi: OracleServerApi
) : OracleLevelsApi {
    override suspend fun getOracleLevels(request: OracleLevelsRequest): ApiResult<OracleLevelsResult> {
        // The id is taken once, before the call is handed to the api caller
        val hexId = IdGenerator.getHexId()
        return apiCaller.executeSafely {
            // Only symbol and prevDay are read from the request; the generated id travels as the
            // first argument.
            oracleServerApi.getOracleLevels(
                hexId,
                request.symbol,
                request.prevDay
            ).await()
        }
    }
}
