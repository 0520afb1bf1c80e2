/*
 * Builds a new ApiCallThrottle for the given Context on every call. A new RemoteConfigManager over
 * that same Context is placed in its remoteConfig field, so no two calls share either object.
 */
package com.renbetra.injection.provider;

import android.content.Context;

import com.renbetra.auth.ApiCallThrottle;
import com.renbetra.provider.RemoteConfigManager;

public final class NetworkHelperModule {
  public final ApiCallThrottle provideNetworkHelper(Context context) {
    ApiCallThrottle throttle = new ApiCallThrottle(context);
    // The call limit comes from the remote settings.
    throttle.remoteConfig = new RemoteConfigManager(context);
    return throttle;
  }
}
