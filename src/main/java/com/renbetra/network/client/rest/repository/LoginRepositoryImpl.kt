/*
 * Sends a password-reset request for the given email through the shared safe caller and returns
 * its ApiResult unchanged, so failures arrive as mapped messages rather than exceptions.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.model.request.EmailModel
import com.renbetra.model.response.SimpleResponse
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.api.PasswordApi

class LoginRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val loginApi: PasswordApi
) : EmailApi {

    override suspend fun sendEmail(email: EmailModel): ApiResult<SimpleResponse> {

        return apiCaller.executeSafely {
            loginApi.resetPassword(email).await()
        }
    }
}
