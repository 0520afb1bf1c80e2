/*
 * Sets OrdersFragment's tradeItErrorHandler field to the supplied AlertContextWrapper by direct
 * assignment, so that field must stay package-visible.
 */
package com.renbetra.ui.ordersManager;

import com.renbetra.util.AlertContextWrapper;

public final class OrdersFragmentInjector {
    public static void injectOrdersFragmentDependency(OrdersFragment instance, AlertContextWrapper instance2) {
        instance.tradeItErrorHandler = instance2;
    }
}
