/*
 * Forwards TransactionsFragment callbacks to ScreenHomeActivity, held through a weak reference. A
 * broker link request sets the activity's home listener for that broker, and loading changes
 * toggle its progress indicator. Limit changes are ignored, and every call does nothing once the
 * activity has been collected.
 */
package com.renbetra.ui.screen.home.listeners;

import com.renbetra.ui.screen.home.ScreenHomeActivity;
import com.renbetra.ui.transactions.TransactionsFragment;

import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.lang.ref.WeakReference;

public final class TransactionsListener implements TransactionsFragment.Callback {
    private WeakReference<ScreenHomeActivity> activityRef;

    public TransactionsListener(ScreenHomeActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void startBrokerLink(ScreenHomeActivity.HomeListener listener, TradeItLinkedBrokerParcelable linkedBroker) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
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
    public void onLimitChanged(long limit) {
    }
}
