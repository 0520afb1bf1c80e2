/*
 * Sets the linked-broker manager and the TradeIt error handler fields of a BaseTradeItActivity
 * from outside the activity.
 */
package com.renbetra.ui.base;

import com.renbetra.util.AlertContextWrapper;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class TradeItActivityInjector {
   /**
    * Stores the given manager in the activity's field.
    */
   public static final void injectManager(BaseTradeItActivity activity, TradeItLinkedBrokerManager tradeItLinkedBrokerManager) {
      activity.tradeItLinkedBrokerManager = tradeItLinkedBrokerManager;
   }

   /**
    * Sets the alert context wrapper as the activity's TradeIt error handler.
    */
   public static final void injectTradeItErrorHandler(BaseTradeItActivity activity, AlertContextWrapper alertContextWrapper) {
      activity.tradeItErrorHandler = alertContextWrapper;
   }
}
