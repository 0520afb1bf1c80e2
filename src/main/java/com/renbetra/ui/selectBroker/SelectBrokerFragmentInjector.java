/*
 * Static setters that store the linked broker manager and the error handler straight into fields
 * of SelectAvailableBrokerFragment, with one assignment each and no checks.
 */
package com.renbetra.ui.selectBroker;

import com.renbetra.util.AlertContextWrapper;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class SelectBrokerFragmentInjector {
    /**
     * Stores the manager in linkedBrokerManager, and a later call overwrites it.
     */
    public static final void setLinkedBrokerManager(SelectAvailableBrokerFragment $this$linkedBrokerManager, TradeItLinkedBrokerManager mAccountManager) {
            $this$linkedBrokerManager.linkedBrokerManager = mAccountManager;
        }

    /**
     * This sets mTradeItErrorHandler to the given AlertContextWrapper.
     */
    public static final void setTradeItErrorHandler(SelectAvailableBrokerFragment $this$tradeItErrorHandler, AlertContextWrapper alertContextWrapper) {
            $this$tradeItErrorHandler.mTradeItErrorHandler = alertContextWrapper;
        }

}
