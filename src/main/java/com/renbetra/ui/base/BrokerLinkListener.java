/*
 * Callback for the result of linking a broker: the linked broker with an info string, or a
 * failure.
 */
package com.renbetra.ui.base;

import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

public interface BrokerLinkListener {
   void onBrokerLinked(TradeItLinkedBrokerParcelable linkedBroker, String info);

   void onBrokerFailed();
}
