// Stand-in for the TradeIt SDK (not served by the registries here): one holding of an account; holdingType is LONG or SHORT.
package it.trade.android.sdk.model;

public class TradeItPositionParcelable {
    public String symbol;
    public String holdingType;
    public Double quantity;
    public Double costbasis;
    public Double lastPrice;
    public String exchange;
    public String currency;
}
