/*
 * Holds a fixed array of eight verification code numbers and the key string "email_code". Both are
 * set once when the class loads and are read through static getters or through the Companion
 * instance, which only forwards to them.
 */
package com.renbetra.constants;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VerificationCodes {
    /**
     * Created before the static block at the end of the class assigns the values, which works
     * because Companion's constructor reads neither of them.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    private static final Integer[] verificationCodes;

    private static String emailCodeKey;

    public static final String getEmailCodeKey() {
        return emailCodeKey;
    }

    public static final Integer[] getVerificationCodes() {
        return verificationCodes;
    }


    public static final class Companion {
        private Companion() {
        }

        public final String getEmailCodeKey() {
            return VerificationCodes.getEmailCodeKey();
        }

        public final Integer[] getVerificationCodes() {
            return VerificationCodes.getVerificationCodes();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    static {
        verificationCodes = new Integer[]{100, 101, 102, 103, 104, 105, 106, 111};
        emailCodeKey = "email_code";
    }
}
