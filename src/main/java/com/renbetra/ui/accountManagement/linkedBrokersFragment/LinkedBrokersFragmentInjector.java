/*
 * Sets the fragment's dependency fields from outside. Each static method writes one given object
 * straight into a field of the fragment instance, so those fields must be visible in this package
 * and set before the fragment uses them.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.util.AlertContextWrapper;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class LinkedBrokersFragmentInjector {
    public static void injectTradeItErrorHandler(LinkedBrokersFragment instance, AlertContextWrapper tradeItErrorHandler) {
        instance.tradeItErrorHandler = tradeItErrorHandler;
    }

    public static void injectLinkedBrokerManager(LinkedBrokersFragment instance, TradeItLinkedBrokerManager linkedBrokerManager) {
        instance.tradeItManager = linkedBrokerManager;
    }

    public static void injectAppCache(LinkedBrokersFragment instance, Preferences appCache) {
        instance.appCache = appCache;
    }
}
