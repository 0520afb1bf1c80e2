// Stand-in for the TradeIt SDK (not served by the registries here): an order price type an account offers, with the broker's label.
package it.trade.android.sdk.model;

import it.trade.android.sdk.enums.TradeItOrderPriceType;

public class TradeItOrderPriceTypeParcelable {
    public TradeItOrderPriceType priceType;
    public String displayLabel;
}
