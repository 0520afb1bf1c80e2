/*
 * Assigns the linked-broker manager to a BaseAccountFragment's field from outside the fragment.
 */
package com.renbetra.ui.base;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class AccountFragmentInjector {
   public static final void injectBrokerManager(BaseAccountFragment fragment, TradeItLinkedBrokerManager tradeItLinkedBrokerManager) {
      fragment.linkedBrokerManager = tradeItLinkedBrokerManager;
   }
}
