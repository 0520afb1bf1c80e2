package com.renbetra.mvp.ui.instantaccess;

import com.renbetra.auth.storage.Preferences;

import kotlin.c0.d.m_2;

/**
 * Holds the key typed on the instant-access screen. The remember-login flag is not kept here; it
 * goes straight to Preferences.
 */
public final class InstantAccessState {
    private Preferences appCache;

    private String key;

    public InstantAccessState(Preferences appCache) {
        m_2.g(appCache, "appCache");
        this.appCache = appCache;
    }

    public String getKey() {
        // Returns null until setKey has been called, because the field has no starting value.
        return key;
    }

    public void setRememberLogin(boolean remember) {
        // Writes through to Preferences right away. There is no local copy to keep in sync.
        appCache.setRegisteredContact(remember);
    }

    public void setKey(String key) {
        m_2.g(key, "key");
        this.key = key;
    }
}
