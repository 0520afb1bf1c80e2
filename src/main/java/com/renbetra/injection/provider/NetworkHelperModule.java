package com.renbetra.injection.provider;

import android.content.Context;

import com.renbetra.auth.ApiCallThrottle;

public final class NetworkHelperModule {
  /**
   * Returns a new ApiCallThrottle on each call. The module itself holds no state.
   */
  public final ApiCallThrottle provideNetworkHelper(Context context) {
    return new ApiCallThrottle(context);
  }
}
