/*
 * Receives the body text on successful registration, or the status code on failure.
 */
package com.renbetra.network.client.rest;

public interface RegisterContactCallback {
  void onSuccess(String registrationNotes);
  void onError(int statusCode);
}
