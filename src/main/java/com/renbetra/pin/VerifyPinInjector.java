/*
 * Gives a VerifyPinFragment its Preferences by assigning them to the fragment's appCache field.
 */
package com.renbetra.pin;

import com.renbetra.auth.storage.Preferences;

public final class VerifyPinInjector {
    public static void injectPinStore(VerifyPinFragment verifyPinFragment, Preferences preferences) {
        verifyPinFragment.appCache = preferences;
    }
}
