package com.renbetra.model.tradeItData;

import com.renbetra.R;

/**
 * Each constant carries a string resource for its label and the broker's value, which fromValue
 * looks up.
 */
public enum OrderAction {
    BUY("BUY", R.string.buy),
    BUY_OPEN("BUY_OPEN", R.string.order_buy_open),
    BUY_CLOSE("BUY_CLOSE", R.string.order_buy_close),
    BUY_TO_COVER("BUY_TO_COVER", R.string.order_buy_cover),
    SELL("SELL", R.string.order_sell),
    SELL_OPEN("SELL_OPEN", R.string.order_order_sell_open),
    SELL_CLOSE("SELL_CLOSE", R.string.sell_order_sell_close),
    SELL_SHORT("SELL_SHORT", R.string.sell_short),
    UNKNOWN("UNKNOWN", R.string.order_unknown);

    private String value;
    private int labelRes;

    private OrderAction(String value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    /**
     * Matches "BUY_TO_COVER" as well as the preview's "buyToCover": case and underscores are
     * ignored. Null when nothing matches.
     */
    public static OrderAction fromValue(String value) {
        for (OrderAction action : values()) {
            if (value != null && action.value.replace("_", "").equalsIgnoreCase(value.replace("_", ""))) {
                return action;
            }
        }
        return null;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }
}
