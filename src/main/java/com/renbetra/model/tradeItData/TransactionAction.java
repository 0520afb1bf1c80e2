/*
 * Lists transaction action codes, each with a label string resource. Companion.fromValue turns a
 * code string into a constant and defaults to UNKNOWN.
 */
package com.renbetra.model.tradeItData;

import com.renbetra.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum TransactionAction {
    BUY("BUY", R.string.transaction_action_buy),
    SELL("SELL", R.string.transaction_action_sell),
    COVER("COVER", R.string.transaction_action_cover),
    SHOT("SHOT", R.string.transaction_action_shot),
    DEBIT("DEBIT", R.string.transaction_action_debit),
    CREDIT("CREDIT", R.string.transaction_action_credit),
    /**
     * UNKNOWN is the fallback for null and unmatched input and has its own label resource.
     */
    UNKNOWN("UNKNOWN", R.string.transaction_action_unknown);

    public static final Companion Companion = new Companion(null);
    private String value;
    private int labelRes;

    private TransactionAction(String value, int labelRes) {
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
         * Null returns UNKNOWN before the scan. Otherwise each constant's code is compared
         * exactly, so "buy" or "DIVIDEND" also give UNKNOWN, and the result is never null.
         */
        public static TransactionAction fromValue(String value) {
            if (value == null) {
                return TransactionAction.UNKNOWN;
            } else {
                TransactionAction[] actions = TransactionAction.values();
                int length = actions.length;

                int i;
                TransactionAction action;
                // Stops at the first match. The codes are distinct, so the order of the constants
                // does not change the result.
                for (i = 0; i < length; ++i) {
                    action = actions[i];
                    if (Intrinsics.areEqual(action.getValue(), value)) {
                        return action;
                    }
                }

                action = TransactionAction.UNKNOWN;
                return action;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
