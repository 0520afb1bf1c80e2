package com.renbetra.network.client.rest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The result comes back as an ApiResult; the shown subclasses are Success and Error.
 */
public interface SafeApiCaller {
  <T> Object executeSafely(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super ApiResult<? extends T>> continuation);
}
