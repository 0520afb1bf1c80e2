/*
 * Stores the app's endpoints and version in mutable fields with plain setters; isConfigured is
 * true only once both fields hold non-null values.
 */
package com.renbetra.di;

import com.renbetra.model.service.Endpoints;

public final class AppConfig {
    private Endpoints endpoints;
    private AppVersion appVersion;

    public final AppVersion getAppVersion() {
        AppVersion current = appVersion;
        if (current != null) {
            return current;
        }
        // An unset version reads as MOBILE, but unset endpoints read as null, so isConfigured is
        // the way to tell whether endpoints can be used.
        return AppVersion.MOBILE;
    }

    public final Endpoints getEndpoints() {
        Endpoints current = endpoints;
        if (current != null) {
            return current;
        }
        return null;
    }

    public final boolean isConfigured() {
        return this.endpoints != null && this.appVersion != null;
    }

    public final void setAppVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
    }

    public final void setEndpoints(Endpoints endpoints) {
        this.endpoints = endpoints;
    }
}
