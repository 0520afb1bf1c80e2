/*
 * Holds the TradeItConfigurationBuilder fixed at construction. It also exposes the linked broker
 * manager, which getLinkedBrokerManager reads from TradeItSDK on every call rather than storing.
 */
package com.renbetra.injection.provider;

import it.trade.android.sdk.TradeItConfigurationBuilder;
import it.trade.android.sdk.TradeItSDK;
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public class TradeItConfigHolder {

    private final TradeItConfigurationBuilder builder;

    public TradeItConfigHolder(TradeItConfigurationBuilder builder) {
        this.builder = builder;
    }

    public final TradeItLinkedBrokerManager getLinkedBrokerManager() {
        return TradeItSDK.getLinkedBrokerManager();
    }

    public final TradeItConfigurationBuilder getBuilder() {
        return builder;
    }
}
