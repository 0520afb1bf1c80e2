// Stand-in for the TradeIt SDK (not served by the registries here): the broker's estimate of an order, and the id that places it.
package it.trade.android.sdk.model;

public class TradeItPreviewStockOrEtfOrderResponseParcelable {
    public String orderId;
    public TradeItOrderDetailsParcelable orderDetails;
}
