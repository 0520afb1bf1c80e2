/*
 * Fetches a user's subscription. The UserModel is passed to SignInApi.getSubscription, and the
 * awaited call runs inside executeSafely, which wraps the outcome in an ApiResult.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.api.SignInApi
import com.renbetra.model.request.UserModel
import com.renbetra.model.response.SubscriptionResponse
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller

class SubscriptionRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val subscriptionApi: SignInApi
) : SubscriptionApi {

    override suspend fun getSubscription(userModel: UserModel): ApiResult<SubscriptionResponse> =
        apiCaller.executeSafely {
            subscriptionApi.getSubscription(userModel).await()
        }
}
