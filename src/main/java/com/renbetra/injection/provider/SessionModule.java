/*
 * Creates a new AlertContextWrapper around the given Context on each call. It keeps no state.
 */
package com.renbetra.injection.provider;

import android.content.Context;

import com.renbetra.util.AlertContextWrapper;

public final class SessionModule {
  public final AlertContextWrapper provideSession(Context context) {
    return new AlertContextWrapper(context);
  }
}
