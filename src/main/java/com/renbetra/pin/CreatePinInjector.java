/*
 * Gives a CreatePinFragment its Preferences by assigning them to the fragment's appCache field.
 */
package com.renbetra.pin;

import com.renbetra.auth.storage.Preferences;

public final class CreatePinInjector {
    public static void injectPinStore(CreatePinFragment createPinFragment, Preferences preferences) {
        createPinFragment.appCache = preferences;
    }
}
