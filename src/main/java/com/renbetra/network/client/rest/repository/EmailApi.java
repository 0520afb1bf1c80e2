package com.renbetra.network.client.rest.repository;

import com.renbetra.model.request.EmailModel;
import com.renbetra.model.response.SimpleResponse;
import com.renbetra.network.client.rest.ApiResult;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface EmailApi {

    /**
     * The outcome comes back inside ApiResult with a SimpleResponse payload.
     */
    Object sendEmail(
        EmailModel emailModel,
        kotlin.coroutines.Continuation<? super ApiResult<SimpleResponse>> continuation
    );

}
