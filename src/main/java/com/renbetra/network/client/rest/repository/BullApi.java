package com.renbetra.network.client.rest.repository;

import com.renbetra.model.request.BullOfTheDayRequest;
import com.renbetra.network.client.rest.ApiResult;

import java.util.List;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface BullApi {

    /**
     * Answers with a wrapped list of plain strings rather than model objects.
     */
    Object getBullOfTheDay(BullOfTheDayRequest request,
            kotlin.coroutines.Continuation<? super ApiResult<? extends List<String>>> continuation);

}
