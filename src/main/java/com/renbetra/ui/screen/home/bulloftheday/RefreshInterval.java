/*
 * Holds a fixed refresh period of 60 seconds, which TimeUnit converts to 60000 milliseconds.
 */
package com.renbetra.ui.screen.home.bulloftheday;

import java.util.concurrent.TimeUnit;

public final class RefreshInterval {
    private static final long refreshIntervalMillis = TimeUnit.SECONDS.toMillis(60L);

    public static final long getRefreshIntervalMillis() {
        return refreshIntervalMillis;
    }
}
