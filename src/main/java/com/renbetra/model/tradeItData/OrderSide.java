/*
 * Pairs the four order sides with lower camel-case codes ("buy", "sell", "sellShort",
 * "buyToCover") and with label string resources. Companion.fromValue looks a code back up.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum OrderSide {
    BUY("buy", R.string.buy),
    SELL("sell", R.string.sell),
    SELL_SHORT("sellShort", R.string.sell_short),
    BUY_TO_COVER("buyToCover", R.string.order_buy_cover);

    public static final Companion Companion = new Companion(null);
    private int labelRes;
    private String value;

    /**
     * Arguments come value first and then labelRes, although the fields are declared in the other
     * order.
     */
    private OrderSide(String value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final String getValue() {
        return this.value;
    }

    public static final class Companion {

        /**
         * Matches through getValue() with exact case, so "BUY", "sell_short" and null input all
         * give null. Callers must handle a null result.
         */
        public static OrderSide fromValue(String value) {
            OrderSide[] sides = OrderSide.values();
            int length = sides.length;
            OrderSide side;

            for (int i = 0; i < length; ++i) {
                side = sides[i];
                if (Intrinsics.areEqual(side.getValue(), value)) {
                    return side;
                }
            }

            side = null;
            return side;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
