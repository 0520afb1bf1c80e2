/*
 * Posts an EmailModel, encoded by the Retrofit converter, and returns the reply as a Deferred.
 */
package com.renbetra.api

import com.renbetra.model.request.EmailModel
import com.renbetra.model.response.SimpleResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

/** Password reset at proxyServerAddress. */
interface PasswordApi {
    @POST("password/reset")
    fun resetPassword(@Body email: EmailModel): Deferred<SimpleResponse>
}
