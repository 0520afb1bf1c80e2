/*
 * Declares the application's dependency graph entry points. Its getters hand out shared objects:
 * an AlertContextWrapper, the Context and the TradeIt linked broker manager. Each inject method
 * fills the dependencies of one activity or fragment and returns that same instance, so nothing is
 * set on a screen until its matching inject method runs.
 */
package com.renbetra.injection.component;

import android.content.Context;

import com.renbetra.ui.accountManagement.AccountsManagerActivity;
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragment;
import com.renbetra.ui.base.BaseTradeItActivity;
import com.renbetra.ui.open.positions.PositionsFragment;
import com.renbetra.ui.open.positions.SelectLinkedBrokersFragment;
import com.renbetra.ui.screen.home.ScreenHomeActivity;
import com.renbetra.ui.search.symbol.SearchSymbolActivity;
import com.renbetra.ui.select.place.order.detail.accounts.SelectAccountFragment;
import com.renbetra.ui.selectBroker.SelectAvailableBrokerActivity;
import com.renbetra.ui.selectBroker.SelectAvailableBrokerFragment;
import com.renbetra.util.AlertContextWrapper;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public interface AppComponent {

    /**
     * Returns the one AlertContextWrapper that the inject methods also pass to screens as their
     * error handler.
     */
    AlertContextWrapper getSession();

    /**
     * Inject methods return their argument, so a call can be used inline. AppComponentImpl shows
     * which values each target receives.
     */
    SearchSymbolActivity injectSearchSymbolActivity(SearchSymbolActivity instance);

    Context getContext();

    SelectAvailableBrokerActivity injectSelectAvailableBrokerActivity(SelectAvailableBrokerActivity instance);

    SelectAccountFragment injectSelectAccountFragment(SelectAccountFragment instance);

    BaseTradeItActivity injectBaseTradeItActivity(BaseTradeItActivity instance);

    AccountsManagerActivity injectAccountsManagerActivity(AccountsManagerActivity instance);

    ScreenHomeActivity injectScreenHomeActivity(ScreenHomeActivity instance);

    /**
     * Gives the same manager instance that the inject methods pass to broker and account screens.
     */
    TradeItLinkedBrokerManager getLinkedBrokerManager();

    PositionsFragment injectPositionsFragment(PositionsFragment instance);

    SelectAvailableBrokerFragment injectSelectAvailableBrokerFragment(SelectAvailableBrokerFragment instance);

    LinkedBrokersFragment injectLinkedBrokersFragment(LinkedBrokersFragment instance);

    SelectLinkedBrokersFragment injectSelectLinkedBrokersFragment(SelectLinkedBrokersFragment instance);
}
