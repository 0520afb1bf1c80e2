/*
 * Exposes a fixed refresh interval for the orders screen, computed once when the class loads.
 */
package com.renbetra.ui.ordersManager;

import java.util.concurrent.TimeUnit;

public final class OrdersRefreshConfig {
    private static final long refreshIntervalMillis;

    public static final long getRefreshIntervalMillis() {
        return refreshIntervalMillis;
    }

    static {
        // Converting 15 seconds gives 15000 milliseconds.
        refreshIntervalMillis = TimeUnit.SECONDS.toMillis(15L);
    }
}
