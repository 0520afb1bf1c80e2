/*
 * Declares five POST calls that all return Deferred. Fetching, allowing and revoking share
 * NewslettersRequest as the body, while opt-in and opt-out each take their own request type.
 */
package com.renbetra.api

import com.renbetra.model.data.AvailableProducts
import com.renbetra.model.request.NewslettersRequest
import com.renbetra.model.request.OptInRequest
import com.renbetra.model.request.OptOutRequest
import com.renbetra.model.response.RevokePushNotificationsResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

/** Newsletter products and push settings at httpNewsletterDistribution. */
interface PushNotificationApi {
    /**
     * Reading the product list still uses POST with a body. Four of the five calls answer with
     * AvailableProducts, while revoke has its own response type.
     */
    @POST("products")
    fun getNewsletters(@Body request: NewslettersRequest): Deferred<AvailableProducts>

    @POST("push/allow")
    fun allowPushNotifications(@Body request: NewslettersRequest): Deferred<AvailableProducts>

    @POST("push/revoke")
    fun revokePushNotifications(@Body request: NewslettersRequest): Deferred<RevokePushNotificationsResponse>

    @POST("products/opt-in")
    fun optInPushNotifications(@Body request: OptInRequest): Deferred<AvailableProducts>

    @POST("products/opt-out")
    fun optOutPushNotifications(@Body request: OptOutRequest): Deferred<AvailableProducts>
}
