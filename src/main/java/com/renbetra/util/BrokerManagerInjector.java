/*
 * Writes the given linked broker manager straight into the handler's linkedBrokerManager field,
 * replacing what it held.
 */
package com.renbetra.util;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class BrokerManagerInjector {
    public static void setBrokerManager(BrokerLoginHandler handler, TradeItLinkedBrokerManager value) {
        handler.linkedBrokerManager = value;
    }
}
