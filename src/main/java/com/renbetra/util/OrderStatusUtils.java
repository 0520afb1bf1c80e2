/*
 * Decides whether an order status describes a group order. Both the group order id and the group
 * order type must be non-null and non-empty. The check is a static method reached as
 * OrderStatusUtils.Companion.isValidGroupOrder.
 */
package com.renbetra.util;

import it.trade.android.sdk.model.orderstatus.TradeItOrderStatusParcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OrderStatusUtils {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static boolean isValidGroupOrder(TradeItOrderStatusParcelable order) {
            boolean isValid = true;
            // An id of "123" with a type of "" gives false, as does a null id with any type. Only
            // "123" with a non-empty type like "OCO" gives true.
            boolean hasGroupOrderId = order.getGroupOrderId() != null && order.getGroupOrderId().length() > 0;
            boolean hasGroupOrderType = order.getGroupOrderType() != null && order.getGroupOrderType().length() > 0;
            if (order.getGroupOrderId() == null || !hasGroupOrderId) {
                isValid = false;
            } else if (order.getGroupOrderType() == null || !hasGroupOrderType) {
                isValid = false;
            }
            return isValid;
        }
    }
}
