// Stand-in for the TradeIt SDK (not served by the registries here): configured once by the application, then hands out the linked broker manager.
package it.trade.android.sdk;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;
import it.trade.android.sdk.model.TradeItApiClientParcelable;

public final class TradeItSDK {
    private static TradeItLinkedBrokerManager linkedBrokerManager;

    private TradeItSDK() {
    }

    public static void configure(TradeItConfigurationBuilder builder) {
        TradeItApiClientParcelable.configure(builder.getEnvironment().getBaseUrl(), builder.getRequestInterceptorParcelable());
        linkedBrokerManager = new TradeItLinkedBrokerManager(builder.getContext());
    }

    /** Null until configure has run. */
    public static TradeItLinkedBrokerManager getLinkedBrokerManager() {
        return linkedBrokerManager;
    }
}
