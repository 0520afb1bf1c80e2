// Stand-in for the TradeIt SDK (not served by the registries here): an order's price type (MARKET, LIMIT, STOP or STOP_LIMIT) as the broker reports it.
package it.trade.android.sdk.model.orderstatus;

public class TradeItPriceInfoParcelable {
    // The app reads this field by reflection, under this name.
    private String type;

    public String getType() {
        return type;
    }
}
