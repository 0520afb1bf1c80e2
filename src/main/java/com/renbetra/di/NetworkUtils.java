/*
 * Reports whether the device has a usable network by asking the ConnectivityManager it is given.
 */
package com.renbetra.di;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static boolean isNetworkAvailable(ConnectivityManager connectivityManager) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network the info is null, so the result is false; a network that is
            // still connecting already counts as available.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
    }
}
