/*
 * Retrofit interface with one GET on the relative path endpoints, returning a Deferred Endpoints.
 */
package com.renbetra.network.api.endpoints

import com.renbetra.model.service.Endpoints
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

/** The server addresses, at R.string.servers. */
interface EndpointsApi {
    @GET("endpoints")
    fun getEndpoints(): Deferred<Endpoints>
}
