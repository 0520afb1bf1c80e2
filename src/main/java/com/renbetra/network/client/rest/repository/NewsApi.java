package com.renbetra.network.client.rest.repository;

import com.renbetra.model.request.NewHeadlineRequest;
import com.renbetra.model.response.NewsResponse;
import com.renbetra.network.client.rest.ApiResult;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface NewsApi {

    /**
     * Answers with the headlines response wrapped in ApiResult.
     */
    Object getNews(NewHeadlineRequest newHeadlineRequest,
            kotlin.coroutines.Continuation<? super ApiResult<? extends NewsResponse>> continuation);

}
