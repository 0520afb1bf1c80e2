// Stand-in for the TradeIt SDK (not served by the registries here): the one security an order buys or sells, and its fills.
package it.trade.android.sdk.model.orderstatus;

import java.util.List;

public class TradeItOrderLegParcelable {
    public String symbol;
    public String action;
    public Double orderedQuantity;
    public TradeItPriceInfoParcelable priceInfo;
    public List<TradeItOrderFillParcelable> fills;
}
