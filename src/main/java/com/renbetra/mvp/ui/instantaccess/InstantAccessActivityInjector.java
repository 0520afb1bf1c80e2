/*
 * Static setters assign a ContactRemoteSource and a Preferences object straight into
 * InstantAccessActivity fields; each call overwrites the field with whatever is passed.
 */
package com.renbetra.mvp.ui.instantaccess;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.rest.ContactRemoteSource;

public final class InstantAccessActivityInjector {

    public static void setCloudClient(InstantAccessActivity target, ContactRemoteSource cloudClient) {
        target.cloudClient = cloudClient;
    }

    public static void setAppCache(InstantAccessActivity target, Preferences appCache) {
        target.appCache = appCache;
    }

}
