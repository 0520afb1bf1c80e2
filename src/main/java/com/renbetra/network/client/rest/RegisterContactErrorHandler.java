/*
 * Reports a failed registration stream to the callback as onError with the statusCode given to
 * onHttpError; a null callback is ignored.
 */
package com.renbetra.network.client.rest;

import com.renbetra.net.error.HttpErrorHandler;

public final class RegisterContactErrorHandler extends HttpErrorHandler {
  final RegisterContactCallback callback;

  @Override
  public void onHttpError(Throwable throwable, int statusCode) {
    RegisterContactCallback registerContactCallback = this.callback;
    if (registerContactCallback != null) {
      registerContactCallback.onError(statusCode);
    }

  }

  RegisterContactErrorHandler(RegisterContactCallback callback) {
    super();
    this.callback = callback;
  }
}
