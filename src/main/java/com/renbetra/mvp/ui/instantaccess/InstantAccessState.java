package com.renbetra.mvp.ui.instantaccess;

import com.renbetra.auth.storage.Preferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the key typed on the instant-access screen. The registered-contact flag is not kept here;
 * it goes straight to Preferences.
 */
public final class InstantAccessState {
    private Preferences appCache;

    private String key;

    public InstantAccessState(Preferences appCache) {
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        this.appCache = appCache;
    }

    public String getKey() {
        // Returns null until setKey has been called, because the field has no starting value.
        return key;
    }

    public void setRegisteredContact(boolean registered) {
        // Writes through to Preferences right away. There is no local copy to keep in sync.
        appCache.setRegisteredContact(registered);
    }

    public void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }
}
