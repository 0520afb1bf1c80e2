package com.renbetra.api

import com.renbetra.model.request.UserModel
import com.renbetra.model.response.SubscriptionResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

/** Subscription check of email and password, at subscriptionGoServer. */
interface SignInApi {
    @POST("subscription")
    fun getSubscription(@Body user: UserModel): Deferred<SubscriptionResponse>
}
