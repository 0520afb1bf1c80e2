/*
 * Lists the order expiration kinds as upper-case codes, each with a label string resource.
 * Companion.fromValue maps a code string to its constant and falls back to UNKNOWN.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Expiration {
    DAY("DAY", R.string.order_expiration_day),
    GTC("GTC", R.string.order_expiration_gtc),
    GOOD_THROUGH_DATE("GOOD_THROUGH_DATE", R.string.order_expiration_good_through_date),
    FILL_OR_KILL("FILL_OR_KILL", R.string.order_expiration_fill_or_kill),
    IMMEDIATE_OR_CANCEL("IMMEDIATE_OR_CANCEL", R.string.order_expiration_immediate_or_cancel),
    /**
     * UNKNOWN is the fallback of fromValue and is also a code that can be matched, so the input
     * "UNKNOWN" yields it too.
     */
    UNKNOWN("UNKNOWN", R.string.order_unknown);

    public static final Companion Companion = new Companion(null);
    private String value;
    private int labelRes;

    private Expiration(String value, int labelRes) {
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
         * Uses an exact, case-sensitive scan, so "gtc" does not match GTC here. Null or any
         * unmatched string returns UNKNOWN, so the result is never null.
         */
        public static Expiration fromValue(String value) {
            Expiration[] expirations = Expiration.values();
            int length = expirations.length;

            for (int i = 0; i < length; ++i) {
                Expiration expiration = expirations[i];
                if (Intrinsics.areEqual(expiration.value, value)) {
                    return expiration;
                }
            }

            return Expiration.UNKNOWN;
        }

        private Companion() {
        }

        /**
         * Takes an unused marker argument and delegates to the private constructor. The static
         * Companion field is created through it.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
