/*
 * Keeps each preference under a fixed string key in one SharedPreferences file. Strings, booleans,
 * ints and longs go in directly, a double is stored as its long bit pattern, and the holiday list
 * and watchlist settings are stored as Gson JSON text. Each setter opens its own editor and
 * applies it, so several setters in a row are separate writes, not one transaction. A missing key
 * never throws; the getter returns a default such as an empty string, false, zero or a default
 * settings model. clear() empties the whole file, so afterwards every getter falls back to its
 * default.
 */
package com.renbetra.auth.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbetra.model.data.DefaultUser;
import com.renbetra.ui.watchlist.singlewatchlist.SettingsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Preferences on one private SharedPreferences file. Every instance over the same context reads
 * and writes the same values; writes are applied asynchronously but are visible to reads at once.
 */
public final class SharedPreferencesStore implements Preferences {
    /**
     * All keys live in this one file. The key strings below are what is stored, so renaming one
     * leaves older values unread under the former name.
     */
    private static final String FILE = "com.renbetra.preferences";
    private static final String EMAIL = "email";
    private static final String PASSWORD = "password";
    private static final String REMEMBER_USER = "remember_user";
    private static final String RECURLY_ACCOUNT_ID = "recurly_account_id";
    private static final String REGISTERED_CONTACT = "registered_contact";
    private static final String PIN = "pin";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String NEWSLETTER_STATUS = "newsletter_status";
    private static final String CHECKED_VERSION = "checked_version_when_open_app";
    private static final String OPEN_BROWSED = "open_browsed";
    private static final String HOLIDAYS = "holidays";
    /**
     * This is a prefix, not a full key: the tab title is appended, so "Stocks" is stored under
     * "watchlist_settings_Stocks" and each title gets its own entry.
     */
    private static final String WATCHLIST_SETTINGS = "watchlist_settings_";
    private static final String DEFAULT_LINKED_ACCOUNT = "default_linked_account";
    private static final String ORDER_TIME = "order_latest_request_time";
    private static final String ORDER_COUNT = "order_request_count";
    private static final String TRANSACTION_TIME = "transaction_latest_request_time";
    private static final String TRANSACTION_COUNT = "transaction_request_count";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public SharedPreferencesStore(Context context) {
        this.prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // A missing key gives the empty string, never null, so callers can test isEmpty() instead
        // of testing for null.
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // Passing null removes the key, so the matching getter then returns the empty string.
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public String getEmail() {
        return getString(EMAIL);
    }

    @Override
    public void setEmail(String email) {
        putString(EMAIL, email);
    }

    @Override
    public String getPassword() {
        return getString(PASSWORD);
    }

    @Override
    public void setPassword(String password) {
        putString(PASSWORD, password);
    }

    @Override
    public boolean isRememberUser() {
        return prefs.getBoolean(REMEMBER_USER, false);
    }

    @Override
    public void setRememberUser(boolean rememberUser) {
        putBoolean(REMEMBER_USER, rememberUser);
    }

    @Override
    public String getRecurlyAccountId() {
        return getString(RECURLY_ACCOUNT_ID);
    }

    @Override
    public void setRecurlyAccountId(String recurlyAccountId) {
        putString(RECURLY_ACCOUNT_ID, recurlyAccountId);
    }

    @Override
    public boolean isRegisteredContact() {
        return prefs.getBoolean(REGISTERED_CONTACT, false);
    }

    @Override
    public void setRegisteredContact(boolean registeredContact) {
        putBoolean(REGISTERED_CONTACT, registeredContact);
    }

    @Override
    public String getPin() {
        return getString(PIN);
    }

    @Override
    public void setPin(String pin) {
        putString(PIN, pin);
    }

    @Override
    public String getFcmToken() {
        return getString(FCM_TOKEN);
    }

    @Override
    public void setFcmToken(String fcmToken) {
        putString(FCM_TOKEN, fcmToken);
    }

    @Override
    public boolean isNewsletterStatus() {
        return prefs.getBoolean(NEWSLETTER_STATUS, false);
    }

    @Override
    public void setNewsletterStatus(boolean newsletterStatus) {
        putBoolean(NEWSLETTER_STATUS, newsletterStatus);
    }

    @Override
    public double getCheckedVersionWhenOpenApp() {
        // SharedPreferences has no double type, so the value is kept as its raw IEEE bits and
        // round-trips exactly; with nothing stored, the default bits are 0L, which read back as
        // 0.0.
        return Double.longBitsToDouble(prefs.getLong(CHECKED_VERSION, Double.doubleToLongBits(0.0)));
    }

    @Override
    public void setCheckedVersionWhenOpenApp(double versionCode) {
        prefs.edit().putLong(CHECKED_VERSION, Double.doubleToLongBits(versionCode)).apply();
    }

    @Override
    public boolean getOpenBrowsed() {
        return prefs.getBoolean(OPEN_BROWSED, false);
    }

    public boolean isOpenBrowsed() {
        return getOpenBrowsed();
    }

    @Override
    public void setOpenBrowsed(boolean openBrowsed) {
        putBoolean(OPEN_BROWSED, openBrowsed);
    }

    /** A custom tab is a browser too: the same flag that AppLifeObserver reads. */
    @Override
    public void setCustomTabOpened(boolean opened) {
        setOpenBrowsed(opened);
    }

    @Override
    public List<String> getHolidays() {
        // Reads with a null default so that a missing key can be told apart from stored JSON.
        String json = prefs.getString(HOLIDAYS, null);
        if (json == null) {
            // Returns a new, empty, mutable list on each call; nothing is written back.
            return new ArrayList<>();
        }
        // The stored text is a JSON array of strings. A value written by setHolidays(null) is the
        // text null, which reads back as null rather than as an empty list.
        return gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    @Override
    public void setHolidays(List<String> holidays) {
        putString(HOLIDAYS, gson.toJson(holidays));
    }

    @Override
    public List<String> getMarketHolidays() {
        // Reads the same key as getHolidays, so both always return the same content.
        return getHolidays();
    }

    @Override
    public SettingsModel getWatchlistSettings(String tabTitle) {
        String json = prefs.getString(WATCHLIST_SETTINGS + tabTitle, null);
        if (json == null) {
            // The model's defaults, the same as SettingsModel(tabTitle) in Kotlin.
            return new SettingsModel(tabTitle, false, false, false, null, 30, null);
        }
        // The JSON must match the field layout of SettingsModel, as written through
        // setWatchlistSettings.
        return gson.fromJson(json, SettingsModel.class);
    }

    @Override
    public void setWatchlistSettings(String tabTitle, String settingsJson) {
        // Stores the caller's JSON as given. Nothing here checks that it parses as a
        // SettingsModel, so bad text only fails later, in getWatchlistSettings.
        putString(WATCHLIST_SETTINGS + tabTitle, settingsJson);
    }

    @Override
    public void clearWatchlistSettings(String tabTitle) {
        // After removal, the next read of this tab returns the default model.
        prefs.edit().remove(WATCHLIST_SETTINGS + tabTitle).apply();
    }

    /** DefaultUser JSON of the broker account chosen by default, or "" for none. */
    public String getDefaultLinkedAccount() {
        return getString(DEFAULT_LINKED_ACCOUNT);
    }

    public void setDefaultLinkedAccount(String defaultUserJson) {
        // Clearing is done by storing "", which getString treats the same as a missing key.
        putString(DEFAULT_LINKED_ACCOUNT, defaultUserJson);
    }

    @Override
    public void removeLinkedBrokerAccount(String userId) {
        String json = getDefaultLinkedAccount();
        // Acts only when something is stored and its parsed userId matches; TextUtils.equals also
        // treats two nulls as equal. For example, a stored account with userId "a1" is cleared by
        // removeLinkedBrokerAccount("a1") and left alone by "b2".
        if (!TextUtils.isEmpty(json) && TextUtils.equals(userId, DefaultUser.Companion.fromJson(json).getUserId())) {
            setDefaultLinkedAccount("");
        }
    }

    @Override
    public long getOrderLatestRequestTime() {
        // Zero means no order request has been recorded yet. The time and the count are separate
        // keys, written by separate setters.
        return prefs.getLong(ORDER_TIME, 0L);
    }

    @Override
    public void setOrderLatestRequestTime(long time) {
        prefs.edit().putLong(ORDER_TIME, time).apply();
    }

    @Override
    public int getOrderRequestCount() {
        return prefs.getInt(ORDER_COUNT, 0);
    }

    @Override
    public void setOrderRequestCount(int count) {
        prefs.edit().putInt(ORDER_COUNT, count).apply();
    }

    @Override
    public long getTransactionLatestRequestTime() {
        return prefs.getLong(TRANSACTION_TIME, 0L);
    }

    @Override
    public void setTransactionLatestRequestTime(long time) {
        prefs.edit().putLong(TRANSACTION_TIME, time).apply();
    }

    @Override
    public int getTransactionRequestCount() {
        return prefs.getInt(TRANSACTION_COUNT, 0);
    }

    @Override
    public void setTransactionRequestCount(int count) {
        prefs.edit().putInt(TRANSACTION_COUNT, count).apply();
    }

    @Override
    public void clear() {
        // Removes every key in this file, including the per-tab watchlist settings and the request
        // counters, not just the login data.
        prefs.edit().clear().apply();
    }
}
