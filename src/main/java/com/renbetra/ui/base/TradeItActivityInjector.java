package com.renbetra.ui.base;

import com.renbetra.util.AlertContextWrapper;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class TradeItActivityInjector {
   /**
    * Sets the broker manager field directly on the activity.
    */
   public static final void injectManager(BaseTradeItActivity activity, TradeItLinkedBrokerManager tradeItLinkedBrokerManager) {
      activity.tradeItLinkedBrokerManager = tradeItLinkedBrokerManager;
   }

   /**
    * Despite its name, this sets the alert context wrapper.
    */
   public static final void injectSession(BaseTradeItActivity activity, AlertContextWrapper alertContextWrapper) {
      activity.tradeItErrorHandler = alertContextWrapper;
   }
}
