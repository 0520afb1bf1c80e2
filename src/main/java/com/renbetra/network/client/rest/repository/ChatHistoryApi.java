/*
 * Declares the suspendable chat-history request. It takes a ChatHistoryRequest and resumes with an
 * ApiResult wrapping a list of Feed items.
 */
package com.renbetra.network.client.rest.repository;

import com.renbetra.model.data.Feed;
import com.renbetra.model.request.ChatHistoryRequest;
import com.renbetra.network.client.rest.ApiResult;

import java.util.List;

/**
 * Suspend function; the last parameter is the coroutine continuation.
 */
public interface ChatHistoryApi {

    Object getChatHistory(ChatHistoryRequest chatHistoryRequest,
            kotlin.coroutines.Continuation<? super ApiResult<? extends List<Feed>>> continuation);

}
