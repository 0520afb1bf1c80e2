// Stand-in for the TradeIt SDK (not served by the registries here): where the broker server is.
package it.trade.android.sdk;

public final class TradeItEnvironment {
    private final String baseUrl;

    /** The server's base URL, e.g. the one TradeItBrokerServer.getBaseUrl() gives; a missing trailing slash is added. */
    public TradeItEnvironment(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
