package com.renbetra.mvp.ui.verifycode;

import kotlin.c0.d.m_2;

/**
 * value and encryptedKey start as empty strings, never null. deviceId is fixed once constructed.
 */
public final class VerifyCodeState {
    private String value;
    private String encryptedKey;
    private String deviceId;


    public VerifyCodeState(String deviceId) {
        m_2.g(deviceId, "mDeviceId");
        this.deviceId = deviceId;
        // Empty defaults mean the getters return non-null values before any setter runs.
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
        m_2.g(encryptedKey, "encryptedKey");
        this.encryptedKey = encryptedKey;
    }

    public void setValue(String value) {
        m_2.g(value, "value");
        this.value = value;
    }
}
