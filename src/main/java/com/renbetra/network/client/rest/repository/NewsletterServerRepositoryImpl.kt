/*
 * Forwards push-notification and newsletter requests to PushNotificationApi. Each method runs one
 * api call inside apiCaller.executeSafely and returns the ApiResult that call yields. The class
 * keeps no state beyond its two injected collaborators and needs no particular order of calls.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.model.data.AvailableProducts
import com.renbetra.model.request.NewslettersRequest
import com.renbetra.model.request.OptInRequest
import com.renbetra.model.request.OptOutRequest
import com.renbetra.model.response.RevokePushNotificationsResponse
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.api.PushNotificationApi

/**
 * Each method passes its request object unchanged to the api method of the same name. It awaits
 * the reply inside the block, so the wait happens within whatever executeSafely wraps around it.
 */
internal class NewsletterServerRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val newsletterServerApi: PushNotificationApi
) : ProductsApi {
    override suspend fun optOutPushNotifications(request: OptOutRequest): ApiResult<AvailableProducts> =
        apiCaller.executeSafely {
            newsletterServerApi.optOutPushNotifications(request).await()
        }

    override suspend fun getNewsletters(request: NewslettersRequest): ApiResult<AvailableProducts> =
        apiCaller.executeSafely {
            newsletterServerApi.getNewsletters(request).await()
        }

    override suspend fun allowPushNotifications(request: NewslettersRequest): ApiResult<AvailableProducts> =
        apiCaller.executeSafely {
            newsletterServerApi.allowPushNotifications(request).await()
        }

    override suspend fun optInPushNotifications(request: OptInRequest): ApiResult<AvailableProducts> =
        apiCaller.executeSafely {
            newsletterServerApi.optInPushNotifications(request).await()
        }

    /**
     * Unlike the other four methods, this one yields a RevokePushNotificationsResponse rather than
     * AvailableProducts.
     */
    override suspend fun revokePushNotifications(request: NewslettersRequest): ApiResult<RevokePushNotificationsResponse> =
        apiCaller.executeSafely {
            newsletterServerApi.revokePushNotifications(request).await()
        }
}
