package com.renbetra.util

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

class FingerprintHelper {
    companion object {

        @SuppressLint("NewApi")
        fun hasEnrolledFingerprints2(context: Context): Boolean =
            if (isHardwareDetected2(context)) {
                val fingerprintManager = context.getSystemService(
                    Context.FINGERPRINT_SERVICE
                ) as FingerprintManager
                fingerprintManager.hasEnrolledFingerprints()
            } else false

        fun isHardwareDetected2(context: Context): Boolean =
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val fingerprintManager = context.getSystemService(
                    Context.FINGERPRINT_SERVICE
                ) as FingerprintManager
                fingerprintManager.isHardwareDetected
            } else false
    }
}
