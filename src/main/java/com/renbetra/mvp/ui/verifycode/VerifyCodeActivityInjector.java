/*
 * Static setters fill VerifyCodeActivity fields: setPresenter, despite its name, stores the
 * ContactRemoteSource in mCloudClient, and setAppCache stores the Preferences.
 */
package com.renbetra.mvp.ui.verifycode;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.rest.ContactRemoteSource;

public final class VerifyCodeActivityInjector {

    public static void setPresenter(VerifyCodeActivity target, ContactRemoteSource loginModel) {
        target.mCloudClient = loginModel;
    }

    public static void setAppCache(VerifyCodeActivity target, Preferences appCache) {
        target.appCache = appCache;
    }
}
