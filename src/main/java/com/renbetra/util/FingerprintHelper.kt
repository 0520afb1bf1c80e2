/*
 * Answers whether the device can use fingerprint authentication, asking the system
 * FingerprintManager only on API 23 or later and returning false below that.
 */
package com.renbetra.util

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build

class FingerprintHelper {
    companion object {

        /**
         * NewApi is suppressed because isHardwareDetected already returns false below API 23, so
         * FingerprintManager is reached only where it exists.
         */
        @SuppressLint("NewApi")
        fun hasEnrolledFingerprints(context: Context): Boolean =
            if (isHardwareDetected(context)) {
                val fingerprintManager = context.getSystemService(
                    Context.FINGERPRINT_SERVICE
                ) as FingerprintManager
                fingerprintManager.hasEnrolledFingerprints()
            } else false

        fun isHardwareDetected(context: Context): Boolean =
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val fingerprintManager = context.getSystemService(
                    Context.FINGERPRINT_SERVICE
                ) as FingerprintManager
                fingerprintManager.isHardwareDetected
            } else false
    }
}
