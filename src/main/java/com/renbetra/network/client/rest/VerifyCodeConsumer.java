/*
 * Passes a verification response's status code to onSuccess for codes 200 to 299, and to onError
 * otherwise. The body is not read and the callback is not null-checked.
 */
package com.renbetra.network.client.rest;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.Response;

final class VerifyCodeConsumer<T> implements Consumer<Response<ResponseBody>> {
  final VerifyCodeCallback callback;

  @Override
  public final void accept(Response<ResponseBody> it) {
    int statusCode = it.code();
    if (it.isSuccessful()) {
      this.callback.onSuccess(statusCode);
    } else {
      this.callback.onError(statusCode);
    }

  }

  VerifyCodeConsumer(VerifyCodeCallback callback) {
    this.callback = callback;
  }
}
