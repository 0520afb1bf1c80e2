/*
 * Forwards a failed verification stream to the callback's onError with the statusCode given to
 * onHttpError; the throwable is not passed on.
 */
package com.renbetra.network.client.rest;

import com.renbetra.net.error.HttpErrorHandler;

public final class VerifyCodeErrorHandler extends HttpErrorHandler {
  final VerifyCodeCallback callback;

  @Override
  public void onHttpError(Throwable throwable, int statusCode) {
    this.callback.onError(statusCode);
  }

  VerifyCodeErrorHandler(VerifyCodeCallback callback) {
    super();
    this.callback = callback;
  }
}
