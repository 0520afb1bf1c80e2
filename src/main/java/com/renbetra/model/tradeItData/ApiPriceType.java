/*
 * Holds the four price-type codes, "market", "limit", "stopMarket" and "stopLimit", each paired
 * with a label string resource. Companion.fromValue maps a code back to its constant.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ApiPriceType {
    MARKET("market", R.string.order_price_type_market),
    LIMIT("limit", R.string.order_price_type_limit),
    STOP_MARKET("stopMarket", R.string.order_price_type_stop_market),
    STOP_LIMIT("stopLimit", R.string.order_price_type_stop_limit);

    public static final Companion Companion = new Companion(null);
    private String value;
    private int labelRes;

    private ApiPriceType(String value, int labelRes) {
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
         * Compares each constant's value with the input exactly, so case matters and "Limit" or
         * "LIMIT" finds nothing. An unknown or null input returns null rather than a default,
         * unlike PriceType, whose codes are upper-case.
         */
        public static ApiPriceType fromValue(String priceType) {
            ApiPriceType[] types = ApiPriceType.values();
            int length = types.length;
            ApiPriceType type;

            for (int i = 0; i < length; ++i) {
                type = types[i];
                if (Intrinsics.areEqual(type.value, priceType)) {
                    return type;
                }
            }

            type = null;
            return type;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
