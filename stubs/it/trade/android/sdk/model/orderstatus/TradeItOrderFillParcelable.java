// Stand-in for the TradeIt SDK (not served by the registries here): one execution of an order.
package it.trade.android.sdk.model.orderstatus;

public class TradeItOrderFillParcelable {
    public Double price;
    public Double quantity;
}
