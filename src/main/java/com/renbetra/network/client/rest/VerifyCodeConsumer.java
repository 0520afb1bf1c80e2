package com.renbetra.network.client.rest;

import io.reactivex.functions.Consumer;

import m.h0;

import retrofit2.Response;

final class VerifyCodeConsumer<T> implements Consumer<Response<h0>> {
  final VerifyCodeCallback callback;

  @Override
  public final void accept(Response<h0> it) {
    // Unlike RegisterContactConsumer there is no null check, so the callback must be set. The body
    // is ignored.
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
