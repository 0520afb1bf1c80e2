/*
 * Relays PositionsFragment callbacks to ScreenHomeActivity through a weak reference. A
 * reauthentication request sets the activity's home listener for the linked broker, and loading
 * toggles the progress indicator. An order request starts either a trade order or a closing order.
 * Each method checks the reference first and does nothing if the activity has been collected.
 */
package com.renbetra.ui.screen.home.listeners;

import com.renbetra.ui.open.positions.PositionsFragment;
import com.renbetra.ui.screen.home.ScreenHomeActivity;

import it.trade.android.sdk.enums.TradeItOrderAction;
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.lang.ref.WeakReference;

public final class PositionsListener implements PositionsFragment.PositionsCallback {
    private WeakReference<ScreenHomeActivity> activityRef;

    public PositionsListener(ScreenHomeActivity screenHome) {
        this.activityRef = new WeakReference<>(screenHome);
    }

    @Override
    public void onReauthRequired(TradeItLinkedBrokerParcelable linkedBroker, ScreenHomeActivity.HomeListener listener) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            // The activity takes the listener first and then the broker, the reverse of this
            // callback's parameter order.
            activity.setHomeListener(listener, linkedBroker);
        }

    }

    @Override
    public void setLoading(boolean loading) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.setProgressVisible(loading);
        }

    }

    @Override
    public void onOrderRequested(TradeItLinkedBrokerParcelable linkedBroker, String symbol, String accountNumber, TradeItOrderAction action) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.startTradeOrder(linkedBroker, symbol, accountNumber, action);
        }

    }

    @Override
    public void onCoverOrderRequested(TradeItLinkedBrokerParcelable linkedBroker, String symbol, String accountNumber, TradeItOrderAction action, double quantity) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            // Cover requests also pass the quantity and go to startClosePlaceOrder;
            // startTradeOrder receives no quantity.
            activity.startClosePlaceOrder(linkedBroker, symbol, accountNumber, action, quantity);
        }

    }
}
