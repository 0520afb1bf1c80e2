/*
 * Routes a finished registration response to a RegisterContactCallback by HTTP status, and does
 * nothing when the callback is null.
 */
package com.renbetra.network.client.rest;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

final class RegisterContactConsumer<T> implements Consumer<Response<String>> {
  final RegisterContactCallback callback;

  @Override
  public final void accept(Response<String> it) {
    int statusCode = it.code();
    // isSuccessful covers codes 200 to 299. For example, 201 calls onSuccess with the body (an
    // empty string if the body is null), while 409 calls onError(409).
    if (it.isSuccessful()) {
      RegisterContactCallback registerContactCallback = this.callback;
      if (registerContactCallback != null) {
        String body = it.body();
        if (body == null) {
          body = "";
        }

        registerContactCallback.onSuccess(body);
      }

    } else {
      RegisterContactCallback errorCallback = this.callback;
      if (errorCallback != null) {
        errorCallback.onError(statusCode);
      }
    }

  }

  RegisterContactConsumer(RegisterContactCallback callback) {
    this.callback = callback;
  }
}
