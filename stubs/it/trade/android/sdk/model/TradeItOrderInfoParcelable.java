// Stand-in for the TradeIt SDK (not served by the registries here): the order a placement receipt is for; action is BUY, SELL, BUY_TO_COVER or SELL_SHORT.
package it.trade.android.sdk.model;

import it.trade.android.sdk.model.orderstatus.TradeItPriceInfoParcelable;

public class TradeItOrderInfoParcelable {
    public String symbol;
    public String action;
    public Double quantity;
    public TradeItPriceInfoParcelable price;
}
