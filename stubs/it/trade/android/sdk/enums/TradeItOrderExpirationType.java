// Stand-in for the TradeIt SDK (not served by the registries here): how long an order stays open, sent under the broker server's value.
package it.trade.android.sdk.enums;

import com.google.gson.annotations.SerializedName;

public enum TradeItOrderExpirationType {
    @SerializedName("day") GOOD_FOR_DAY,
    @SerializedName("gtc") GOOD_UNTIL_CANCELED
}
