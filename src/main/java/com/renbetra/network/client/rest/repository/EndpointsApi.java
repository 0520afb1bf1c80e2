package com.renbetra.network.client.rest.repository;

import com.renbetra.model.service.Endpoints;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface EndpointsApi {

    /**
     * Returns the endpoint set directly, not wrapped in ApiResult like most calls here.
     */
    Object getEndpoints(kotlin.coroutines.Continuation<? super Endpoints> continuation);

}
