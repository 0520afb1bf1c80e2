/*
 * Enumerates order price types by upper-case code, each with a label string resource.
 * Companion.fromValue maps a code string back to a constant and uses UNKNOWN when none matches.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum PriceType {
    MARKET("MARKET", R.string.order_price_type_market),
    LIMIT("LIMIT", R.string.order_price_type_limit),
    STOP("STOP", R.string.order_price_type_stop),
    STOP_LIMIT("STOP_LIMIT", R.string.order_price_type_stop_limit),
    NET_DEBIT("NET_DEBIT", R.string.order_price_type_net_debit),
    TRAILING_STOP_DOLLAR("TRAILING_STOP_DOLLAR", R.string.order_price_type_trailing_stop_dollar),
    TRAILING_STOP_PRCT("TRAILING_STOP_PRCT", R.string.order_price_type_trailing_stop_prct),
    /**
     * UNKNOWN is the fallback of fromValue and carries its own label resource.
     */
    UNKNOWN("UNKNOWN", R.string.order_price_type_unknown);

    public static final Companion Companion = new Companion(null);
    private String value;
    private int labelRes;

    private PriceType(String value, int labelRes) {
        this.value = value;
        this.labelRes = labelRes;
    }

    public final String getValue() {
        return this.value;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public static final class Companion {
        /**
         * Compares exactly through getValue(), so "STOP_LIMIT" finds STOP_LIMIT. "stopLimit" (the
         * form ApiPriceType uses) or null returns UNKNOWN, never null.
         */
        public static PriceType fromValue(String priceType) {
            PriceType[] types = PriceType.values();
            int length = types.length;

            int i;
            PriceType type;
            for (i = 0; i < length; ++i) {
                type = types[i];
                if (Intrinsics.areEqual(type.getValue(), priceType)) {
                    return type;
                }
            }

            type = PriceType.UNKNOWN;
            return type;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
