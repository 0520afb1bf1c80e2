/*
 * Assigns the Preferences cache and the AppConfig container to a BaseVersionCheckActivity's
 * fields, with one static setter for each.
 */
package com.renbetra.ui.base;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;

public final class VersionCheckActivityInjector {
   public static final void injectVersionStore(BaseVersionCheckActivity activity, Preferences appCache) {
      activity.appCache = appCache;
   }

   public static final void injectBrokerStore(BaseVersionCheckActivity activity, AppConfig appContainer) {
      activity.appContainer = appContainer;
   }
}
