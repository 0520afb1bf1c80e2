/*
 * Maps the two order-expiration codes, "day" and "gtc", to enum constants, each of which carries a
 * string resource for its label. Companion.fromValue turns a code string back into a constant.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ApiExpiration {
    GOOD_FOR_DAY("day", R.string.good_for_day),
    GOOD_UNTIL_CANCELLED("gtc", R.string.good_for_cancelled);

    public static final Companion Companion = new Companion(null);
    private String value;
    private int labelRes;

    private ApiExpiration(String value, int labelRes) {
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
         * Scans values() and needs an exact, case-sensitive match on value. An unknown code or
         * null input returns null, so callers must check the result.
         */
        public static ApiExpiration fromValue(String expiration) {
            ApiExpiration[] expirations = ApiExpiration.values();
            int length = expirations.length;

            for (int i = 0; i < length; ++i) {
                ApiExpiration item = expirations[i];
                if (Intrinsics.areEqual(item.value, expiration)) {
                    return item;
                }
            }

            return null;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
