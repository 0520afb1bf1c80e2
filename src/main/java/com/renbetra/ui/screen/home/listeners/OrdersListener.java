/*
 * Relays OrdersFragment callbacks to ScreenHomeActivity. A broker screen request sets the
 * activity's home listener, and a loading flag toggles its progress indicator. The activity is
 * held weakly, so each call does nothing once it is gone, and limit changes are ignored.
 */
package com.renbetra.ui.screen.home.listeners;

import com.renbetra.ui.ordersManager.OrdersFragment;
import com.renbetra.ui.screen.home.ScreenHomeActivity;

import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.lang.ref.WeakReference;

public final class OrdersListener implements OrdersFragment.OrdersCallback {
    private WeakReference<ScreenHomeActivity> activityRef;

    @Override
    public void onLimitChanged(long limit) {
    }

    @Override
    public void openBrokerScreen(TradeItLinkedBrokerParcelable linkedBrokerParcelable, ScreenHomeActivity.HomeListener callback) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.setHomeListener(callback, linkedBrokerParcelable);
        }

    }

    @Override
    public void setLoading(boolean loading) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.setProgressVisible(loading);
        }

    }

    public OrdersListener(ScreenHomeActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
