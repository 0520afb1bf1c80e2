/*
 * Keeps one default brokerage account in shared preferences, stored as JSON that pairs an account
 * number with the user id of the broker's linked login. ensureDefaultAccount fills this slot only
 * when it is empty, going through storeFirstAccount and then saveDefaultUser.
 * getSavedAccountNumber reads the slot back only for a broker whose login user id equals the
 * stored one. clearDefaultUser resets the slot to an empty string, which every reader here treats
 * as "no default".
 */
package com.renbetra.brokers;

import android.content.Context;
import android.text.TextUtils;

import com.renbetra.auth.storage.SharedPreferencesStore;
import com.renbetra.model.data.DefaultUser;

import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;
import it.trade.android.sdk.model.TradeItOrderCapabilityParcelable;
import it.trade.model.reponse.Instrument;
import it.trade.model.request.TradeItLinkedLogin;

import java.util.List;
import java.util.Objects;

public final class BrokerAccounts {
    /**
     * Holds the one instance made by the private constructor; all methods are static, and
     * BrokerFinder reaches them through this field.
     */
    public static final BrokerAccounts instance;

    static {
        instance = new BrokerAccounts();
    }

    private BrokerAccounts() {
    }

    /**
     * Saves the broker's first account (index 0) as the default, but only when the broker has at
     * least one account and both the login user id and that account's number are non-empty.
     * Otherwise it returns without writing anything.
     */
    public static void storeFirstAccount(Context context, TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable) {
        List<TradeItLinkedBrokerAccountParcelable> accounts = tradeItLinkedBrokerParcellable.getAccounts();
        if (!accounts.isEmpty()) {
            TradeItLinkedBrokerAccountParcelable tradeItLinkedBrokerAccountParcellable = accounts.get(0);
            TradeItLinkedLogin linkedLogin = tradeItLinkedBrokerParcellable.getLinkedLogin();
            String userId = "";
            // A missing login and a login whose userId is null both end up as "", so the emptiness
            // checks below cover both cases.
            if (linkedLogin == null || (userId = linkedLogin.userId) == null) {
                userId = "";
            }
            String accountNumber = tradeItLinkedBrokerAccountParcellable.getAccountNumber();
            // Checking both values first means saveDefaultUser, which throws on an empty value, is
            // never reached with one.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accountNumber)) {
                saveDefaultUser(context, tradeItLinkedBrokerParcellable, accountNumber);
            }
        }
    }

    /**
     * Overwrites the stored default with this account number and the broker's login user id. It
     * throws IllegalArgumentException when either one is empty, so callers that don't check first
     * must be ready for that.
     */
    public static void saveDefaultUser(Context context, TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable, String accountNumber) {
        SharedPreferencesStore sharedPreferencesStore = new SharedPreferencesStore(context);
        if (TextUtils.isEmpty(accountNumber)) {
            throw new IllegalArgumentException("Account number is empty");
        }
        TradeItLinkedLogin linkedLogin = tradeItLinkedBrokerParcellable.getLinkedLogin();
        String userId = "";
        if (linkedLogin == null || (userId = linkedLogin.userId) == null) {
            userId = "";
        }
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("User id is empty");
        }
        sharedPreferencesStore.setDefaultLinkedAccount(new DefaultUser(accountNumber, userId).toJson());
    }

    /**
     * Leaves an existing default alone, including one saved for a different broker. An empty
     * string counts as unset, so a cleared default is replaced.
     */
    public static void ensureDefaultAccount(Context context, TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable) {
        if (TextUtils.isEmpty(new SharedPreferencesStore(context).getDefaultLinkedAccount())) {
            storeFirstAccount(context, tradeItLinkedBrokerParcellable);
        }
    }

    /**
     * Returns the first account whose number equals accountNumber, so if numbers are duplicated
     * the earliest one wins. It returns null for an empty number, an empty account list or no
     * match.
     */
    public static TradeItLinkedBrokerAccountParcelable findAccountByNumber(TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable, String accountNumber) {
        if (TextUtils.isEmpty(accountNumber)) {
            return null;
        }
        List<TradeItLinkedBrokerAccountParcelable> accounts = tradeItLinkedBrokerParcellable.getAccounts();
        if (accounts.isEmpty()) {
            return null;
        }
        for (TradeItLinkedBrokerAccountParcelable tradeItLinkedBrokerAccountParcellable : accounts) {
            if (Objects.equals(accountNumber, tradeItLinkedBrokerAccountParcellable.getAccountNumber())) {
                return tradeItLinkedBrokerAccountParcellable;
            }
        }
        return null;
    }

    /**
     * Returns the stored account number only if the stored user id equals this broker's login user
     * id; otherwise, or when nothing is stored, it returns null. For example, a default saved as
     * ("123", "u1") yields "123" for a broker logged in as u1 and null for one logged in as u2.
     */
    public static String getSavedAccountNumber(Context context, TradeItLinkedBrokerParcelable tradeItLinkedBrokerParcellable) {
        String defaultLinkedAccount = new SharedPreferencesStore(context).getDefaultLinkedAccount();
        if (!TextUtils.isEmpty(defaultLinkedAccount)) {
            DefaultUser user = DefaultUser.Companion.fromJson(defaultLinkedAccount);
            TradeItLinkedLogin linkedLogin = tradeItLinkedBrokerParcellable.getLinkedLogin();
            String userId = "";
            if (linkedLogin == null || (userId = linkedLogin.userId) == null) {
                userId = "";
            }
            if (Objects.equals(userId, user.getUserId())) {
                return user.getAccount();
            }
        }
        return null;
    }

    /**
     * Prefers the equities capability and falls back to options, so the result is null when the
     * account has neither.
     */
    public static TradeItOrderCapabilityParcelable getOrderCapability(TradeItLinkedBrokerAccountParcelable tradeItLinkedBrokerAccountParcellable) {
        TradeItOrderCapabilityParcelable orderCapabilityForInstrument = tradeItLinkedBrokerAccountParcellable.getOrderCapabilityForInstrument(Instrument.EQUITIES);
        return orderCapabilityForInstrument == null ? tradeItLinkedBrokerAccountParcellable.getOrderCapabilityForInstrument(Instrument.OPTIONS) : orderCapabilityForInstrument;
    }

    /**
     * Writes "" rather than removing the key; ensureDefaultAccount and getSavedAccountNumber both
     * treat that as no default.
     */
    public static void clearDefaultUser(Context context) {
        new SharedPreferencesStore(context).setDefaultLinkedAccount("");
    }
}
