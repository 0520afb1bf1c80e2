/*
 * Receives the HTTP status code of a code check, split into success and error.
 */
package com.renbetra.network.client.rest;

public interface VerifyCodeCallback {
  void onSuccess(int statusCode);
  void onError(int statusCode);
}
