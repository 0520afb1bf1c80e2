// Stand-in for the TradeIt SDK (not served by the registries here): an order expiration an account offers, with the broker's label.
package it.trade.android.sdk.model;

import it.trade.android.sdk.enums.TradeItOrderExpirationType;

public class TradeItOrderExpirationTypeParcelable {
    public TradeItOrderExpirationType expirationType;
    public String displayLabel;
}
