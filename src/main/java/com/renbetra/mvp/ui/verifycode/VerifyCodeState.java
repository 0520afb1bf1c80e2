/*
 * Holds the verify-code screen's device id, the entered value and an encrypted key. The device id
 * is set once in the constructor. The value and the encrypted key start as empty strings, and
 * their setters reject null, so all three getters return non-null strings.
 */
package com.renbetra.mvp.ui.verifycode;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyCodeState {
    private String value;
    private String encryptedKey;
    private String deviceId;


    public VerifyCodeState(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "mDeviceId");
        this.deviceId = deviceId;
        this.value = "";
        this.encryptedKey = "";
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getValue() {
        return value;
    }

    public void setEncryptedKey(String encryptedKey) {
        Intrinsics.checkNotNullParameter(encryptedKey, "encryptedKey");
        this.encryptedKey = encryptedKey;
    }

    public void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }
}
