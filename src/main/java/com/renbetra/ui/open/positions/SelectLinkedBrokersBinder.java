/*
 * Sets the tradeItManager field of a SelectLinkedBrokersFragment to the given
 * TradeItLinkedBrokerManager, so code outside the fragment can supply it.
 */
package com.renbetra.ui.open.positions;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class SelectLinkedBrokersBinder {
    public static void setBrokerManager(SelectLinkedBrokersFragment selectLinkedBrokersFragment, TradeItLinkedBrokerManager brokerManager) {
        selectLinkedBrokersFragment.tradeItManager = brokerManager;
    }
}
