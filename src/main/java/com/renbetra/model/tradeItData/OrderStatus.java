/*
 * Enumerates order statuses by upper-case code, each with a label string resource.
 * Companion.fromValue converts a status string into a constant and treats anything unrecognised as
 * NOT_FOUND.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum OrderStatus {
    PENDING("PENDING", R.string.order_status_pending),
    OPEN("OPEN", R.string.order_status_open),
    FILLED("FILLED", R.string.order_status_filled),
    PART_FILLED("PART_FILLED", R.string.order_status_part_filled),
    CANCELED("CANCELED", R.string.order_status_canceled),
    REJECTED("REJECTED", R.string.order_status_rejected),
    /**
     * NOT_FOUND doubles as the fallback for null and unmatched input. A result of NOT_FOUND
     * therefore cannot tell a real "NOT_FOUND" code from an unknown one.
     */
    NOT_FOUND("NOT_FOUND", R.string.order_status_not_found),
    PENDING_CANCEL("PENDING_CANCEL", R.string.order_status_pending_cancel),
    EXPIRED("EXPIRED", R.string.order_status_expired),
    GROUP_CLOSED("GROUP_CLOSED", R.string.order_status_group_closed),
    GROUP_OPEN("GROUP_OPEN", R.string.order_status_group_open);

    public static final Companion Companion = new Companion(null);
    private String value;
    private int labelRes;

    private OrderStatus(String value, int labelRes) {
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
        public static OrderStatus fromValue(String oStatus) {
            OrderStatus status;
            // Null is handled before the scan and also yields NOT_FOUND, so the method never
            // returns null.
            if (oStatus != null) {
                OrderStatus[] statuses = OrderStatus.values();
                int length = statuses.length;

                for (int i = 0; i < length; ++i) {
                    OrderStatus element = statuses[i];
                    // The comparison is exact and case-sensitive, so "open" does not match OPEN
                    // and falls through to NOT_FOUND.
                    if (Intrinsics.areEqual(element.getValue(), oStatus)) {
                        status = element;
                        return status;
                    }
                }

                return OrderStatus.NOT_FOUND;
            }

            status = OrderStatus.NOT_FOUND;
            return status;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
