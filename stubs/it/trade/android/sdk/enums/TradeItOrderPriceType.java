// Stand-in for the TradeIt SDK (not served by the registries here): an order's price type, sent under the broker server's value.
package it.trade.android.sdk.enums;

import com.google.gson.annotations.SerializedName;

public enum TradeItOrderPriceType {
    @SerializedName("market") MARKET,
    @SerializedName("limit") LIMIT,
    @SerializedName("stopMarket") STOP_MARKET,
    @SerializedName("stopLimit") STOP_LIMIT
}
