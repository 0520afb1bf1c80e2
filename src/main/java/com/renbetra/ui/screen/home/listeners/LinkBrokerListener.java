/*
 * Handles the outcome of linking a broker for ScreenHomeActivity, which it reaches through a weak
 * reference so the activity is not retained. On success, the linked broker and account number go
 * to the activity. On failure, an alert is shown whose close action resets the navigation.
 */
package com.renbetra.ui.screen.home.listeners;

import androidx.fragment.app.FragmentManager;

import com.renbetra.R;
import com.renbetra.ui.base.BrokerLinkListener;
import com.renbetra.ui.dialog.SimpleAlertDialog;
import com.renbetra.ui.orders.account.selections.AccountsSelectionFragment;
import com.renbetra.ui.screen.home.ScreenHomeActivity;

import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;

import java.lang.ref.WeakReference;

public final class LinkBrokerListener implements BrokerLinkListener {
    private WeakReference<ScreenHomeActivity> activityRef;

    public LinkBrokerListener(ScreenHomeActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onBrokerLinked(TradeItLinkedBrokerParcelable linkedBroker, String accountNumber) {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            String tag = AccountsSelectionFragment.class.getSimpleName();
            // Only react when the account selection screen is not already shown
            if (activity.findFragment(tag) == null) {
                // The selected fragment is restored before the account is passed on. The lookup
                // above uses the simple class name of AccountsSelectionFragment as its tag.
                activity.restoreSelectedFragment();
                activity.onBrokerAccountSelected(linkedBroker, accountNumber);
            }
        }

    }

    @Override
    public void onBrokerFailed() {
        ScreenHomeActivity activity = this.activityRef.get();
        if (activity != null) {
            SimpleAlertDialog dialog = SimpleAlertDialog.FACTORY.create(R.string.link_broker_alert, R.string.ok);
            // Back presses and outside taps cannot dismiss it, and closing it runs
            // ResetNavigationAction against this activity.
            dialog.setCancelable(false);
            dialog.setCloseAction(new ResetNavigationAction(activity));
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            dialog.showIfNotShown(fragmentManager);
        }

    }
}
