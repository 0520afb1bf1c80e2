/*
 * Holds the login screen's fixed device id and a key. Both are checked non-null on entry and the
 * key starts as an empty string, so neither getter returns null.
 */
package com.renbetra.mvp.ui.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginState {

    private String key;
    private String deviceId;

    public LoginState(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "mDeviceId");
        this.deviceId = deviceId;
        this.key = "";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }
}
