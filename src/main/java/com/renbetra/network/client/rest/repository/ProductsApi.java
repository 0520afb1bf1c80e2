package com.renbetra.network.client.rest.repository;

import com.renbetra.model.data.AvailableProducts;
import com.renbetra.model.request.NewslettersRequest;
import com.renbetra.model.request.OptInRequest;
import com.renbetra.model.request.OptOutRequest;
import com.renbetra.model.response.RevokePushNotificationsResponse;
import com.renbetra.network.client.rest.ApiResult;

/**
 * Suspend functions; the last parameter is the coroutine continuation.
 */
public interface ProductsApi {

    /**
     * Opt-in, opt-out and both newsletter calls all answer with the updated AvailableProducts,
     * wrapped in ApiResult.
     */
    Object optOut(OptOutRequest optOutRequest, kotlin.coroutines.Continuation<? super ApiResult<AvailableProducts>> continuation);

    Object subscribeNewsletters(NewslettersRequest newsletterRequest,
            kotlin.coroutines.Continuation<? super ApiResult<AvailableProducts>> continuation);

    Object unsubscribeNewsletters(NewslettersRequest newsletterRequest,
            kotlin.coroutines.Continuation<? super ApiResult<AvailableProducts>> continuation);

    Object optIn(OptInRequest optInRequest, kotlin.coroutines.Continuation<? super ApiResult<AvailableProducts>> continuation);

    /**
     * Takes the same newsletter request type but answers with its own response type.
     */
    Object revokePushNotifications(
        NewslettersRequest newsletterRequest,
        kotlin.coroutines.Continuation<? super ApiResult<RevokePushNotificationsResponse>> continuation
    );
}
