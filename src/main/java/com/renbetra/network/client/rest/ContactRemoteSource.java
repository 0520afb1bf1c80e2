/*
 * Asynchronous contact registration and code verification, with results coming back through the
 * given callback instead of a return value.
 */
package com.renbetra.network.client.rest;

public interface ContactRemoteSource {
  void registerContact(String email, String name, String deviceId,
      String uniqueKey, String deepLink, RegisterContactCallback callback);

  void verifyCode(String code, String deviceUid, String uniqueKey, VerifyCodeCallback callback);
}
