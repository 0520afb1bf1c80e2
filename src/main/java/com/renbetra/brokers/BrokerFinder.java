/*
 * Picks one linked broker out of a list, checking the brokers in list order and returning the
 * first that passes, or null. One search looks for the broker that owns the saved default account;
 * the other looks for any broker that has accounts.
 */
package com.renbetra.brokers;

import android.content.Context;
import android.text.TextUtils;

import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.util.List;

public final class BrokerFinder {
    public static final BrokerFinder instance;

    static {
        instance = new BrokerFinder();
    }

    private BrokerFinder() {
    }

    /**
     * A broker passes when BrokerAccounts finds a saved account number for its login user id. A
     * null or empty list, or a null context, returns null at once, before preferences are read.
     */
    public static TradeItLinkedBrokerParcelable findBrokerWithSavedUser(List<TradeItLinkedBrokerParcelable> list, Context context) {
        if (list == null || list.isEmpty() || context == null) {
            return null;
        }
        for (TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable : list) {
            if (!TextUtils.isEmpty(BrokerAccounts.instance.getSavedAccountNumber(context, tradeItLinkedBrokerParcellable))) {
                return tradeItLinkedBrokerParcellable;
            }
        }
        return null;
    }

    /**
     * Returns the first broker with a non-empty account list, which suits
     * BrokerAccounts.storeFirstAccount because it needs an account at index 0.
     */
    public static TradeItLinkedBrokerParcelable findBrokerWithAccounts(List<TradeItLinkedBrokerParcelable> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable : list) {
            if (!tradeItLinkedBrokerParcellable.getAccounts().isEmpty()) {
                return tradeItLinkedBrokerParcellable;
            }
        }
        return null;
    }
}
