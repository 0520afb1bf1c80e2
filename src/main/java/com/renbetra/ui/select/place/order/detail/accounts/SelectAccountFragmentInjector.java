/*
 * Assigns the linked broker manager to the fragment's tradeItManager field, which must be
 * reachable from this package.
 */
package com.renbetra.ui.select.place.order.detail.accounts;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class SelectAccountFragmentInjector {
    public static void injectLinkedBrokerManager(SelectAccountFragment selectAccountFragment, TradeItLinkedBrokerManager tradeItLinkedBrokerManager) {
        selectAccountFragment.tradeItManager = tradeItLinkedBrokerManager;
    }
}
