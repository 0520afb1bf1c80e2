/*
 * Declares the call that fills an OrdersFragment's injected fields.
 */
package com.renbetra.di.orders;

import com.renbetra.ui.ordersManager.OrdersFragment;

/**
 * Orders fragment injector.
 */
public interface OrdersFragmentInjector {
    void inject(OrdersFragment fragment);
}
