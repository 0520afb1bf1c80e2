// Stand-in for the TradeIt SDK (not served by the registries here): an order's side, with the value the broker server uses.
package it.trade.android.sdk.enums;

import com.google.gson.annotations.SerializedName;

public enum TradeItOrderAction {
    @SerializedName("buy") BUY("buy"),
    @SerializedName("sell") SELL("sell"),
    @SerializedName("buyToCover") BUY_TO_COVER("buyToCover"),
    @SerializedName("sellShort") SELL_SHORT("sellShort");

    private final String actionValue;

    TradeItOrderAction(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getActionValue() {
        return actionValue;
    }

    /** The action with this value, or null. */
    public static TradeItOrderAction getActionForValue(String value) {
        for (TradeItOrderAction action : values()) {
            if (action.actionValue.equals(value)) {
                return action;
            }
        }
        return null;
    }
}
