package com.renbetra.network.client.rest.repository;

import com.renbetra.model.request.OracleLevelsRequest;
import com.renbetra.model.response.OracleLevelsResult;
import com.renbetra.network.client.rest.ApiResult;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface OracleLevelsApi {

    /**
     * Answers with the levels wrapped in ApiResult, built from a single request object.
     */
    Object getOracleLevels(OracleLevelsRequest oracleLevelsRequest,
            kotlin.coroutines.Continuation<? super ApiResult<OracleLevelsResult>> continuation);
}
