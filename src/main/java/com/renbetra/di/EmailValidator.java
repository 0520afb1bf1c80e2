/*
 * Checks an email string against Android's built-in email address pattern, reached through a
 * static Companion instance.
 */
package com.renbetra.di;

import android.util.Patterns;

public final class EmailValidator {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final boolean isValidEmail(String email) {
            // matches() needs the whole string to fit the pattern, so leading or trailing text
            // fails, and a null email throws from matcher.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }
}
