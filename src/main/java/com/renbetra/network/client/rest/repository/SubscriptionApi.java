package com.renbetra.network.client.rest.repository;

import com.renbetra.model.request.UserModel;
import com.renbetra.model.response.SubscriptionResponse;
import com.renbetra.network.client.rest.ApiResult;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface SubscriptionApi {

    /**
     * Looks up the subscription for the given user model, wrapped in ApiResult.
     */
    Object getSubscription(UserModel userModel, kotlin.coroutines.Continuation<? super ApiResult<SubscriptionResponse>> continuation);

}
