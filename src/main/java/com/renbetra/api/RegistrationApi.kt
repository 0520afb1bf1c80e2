/*
 * Wraps each reply in a retrofit Response inside an RxJava Single. An HTTP error status therefore
 * arrives as a normal emission to be checked with isSuccessful, while network failures still end
 * in onError.
 */
package com.renbetra.api

import com.renbetra.model.request.RegisterContactRequest
import com.renbetra.model.request.VerifyCodeRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The registration cloud functions (CloudFunctionsApiProvider). */
interface RegistrationApi {
    @POST("registerContact")
    fun registerContact(@Body request: RegisterContactRequest): Single<Response<String>>

    /**
     * The raw ResponseBody must be closed by whoever reads it.
     */
    @POST("verifyCode")
    fun verifyCode(@Body request: VerifyCodeRequest): Single<Response<ResponseBody>>
}
