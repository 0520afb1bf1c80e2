/*
 * A zero-argument Kotlin function used as a dialog close action. It reports an account status of
 * false, moves the bottom navigation to the action_none item, and then shows the linked brokers.
 * Unlike the listeners, it holds the activity strongly.
 */
package com.renbetra.ui.screen.home.listeners;

import com.renbetra.R;
import com.renbetra.ui.screen.home.ScreenHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResetNavigationAction extends Lambda implements Function0 {
    final ScreenHomeActivity activity;

    @Override
    public Object invoke() {
        this.resetBottomNavigation();
        // Kotlin expects Unit.INSTANCE as the result of a function that returns Unit.
        return Unit.INSTANCE;
    }

    public final void resetBottomNavigation() {
        this.activity.onAccountStatusChanged(false);
        this.activity.getBottomNavigationView().setSelectedItemId(R.id.action_none);
        this.activity.showLinkedBrokers();
    }

    ResetNavigationAction(ScreenHomeActivity activity) {
        super(0);
        this.activity = activity;
    }
}
