/*
 * Gives an AccountsManagerActivity its TradeItLinkedBrokerManager by assigning it to the
 * activity's linkedBrokerManager field.
 */
package com.renbetra.ui.accountManagement;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class AccountsManagerInjector {
    public static void injectManager(AccountsManagerActivity accountsManagerActivity, TradeItLinkedBrokerManager tradeItLinkedBrokerManager) {
        accountsManagerActivity.linkedBrokerManager = tradeItLinkedBrokerManager;
    }
}
