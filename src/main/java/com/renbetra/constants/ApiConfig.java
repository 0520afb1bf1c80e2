/*
 * Holds API settings as static values fixed when the class loads: a request timeout and two name
 * strings. Each value is read through a static getter or, with the same result, through the
 * Companion instance, whose methods only forward to those getters.
 */
package com.renbetra.constants;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ApiConfig {
    private static final long timeoutMillis;
    private static final String orderTradeItName;
    private static final String transactionApiKeyName;

    static {
        // One minute expressed in milliseconds: 60000.
        timeoutMillis = TimeUnit.MINUTES.toMillis(1L);
        orderTradeItName = "OrderTradeIt";
        transactionApiKeyName = "TransactionTradeItApiKey";
    }


    public static final long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Built after the static block above, since static initializers run in textual order;
     * Companion's constructor reads none of the values either way.
     */
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final long getTimeoutMillis() {
            return ApiConfig.getTimeoutMillis();
        }

        public final String getOrderTradeItName() {
            return ApiConfig.getOrderTradeItName();
        }

        public final String getTransactionApiKeyName() {
            return ApiConfig.getTransactionApiKeyName();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public static final String getOrderTradeItName() {
        return orderTradeItName;
    }

    public static final String getTransactionApiKeyName() {
        return transactionApiKeyName;
    }
}
