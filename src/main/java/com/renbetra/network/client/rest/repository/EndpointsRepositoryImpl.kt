package com.renbetra.network.client.rest.repository

import com.renbetra.model.service.Endpoints
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.network.server.api.EndpointsApi

class EndpointsRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val endpointsApi: EndpointsApi
) : EndpointsRepository {

    override suspend fun getEndpoints(): Endpoints? {

        val result = apiCaller.executeSafely { endpointsApi.getEndpoints().await() }

        // Every failure collapses to null, so callers see only that endpoints are missing, not
        // why.
        return when (result) {
            is ApiResult.Error -> {
                // The message is handed to Timber.d before it is dropped.
                timber.log.Timber.d("Endpoints request error: ${result.message}")

                null
            }
            is ApiResult.Success -> {
                result.value
            }
        }
    }
}
