package com.renbetra.auth.storage;

import com.renbetra.ui.watchlist.singlewatchlist.SettingsModel;

import java.util.List;

/**
 * The app's one key-value store: login, contact registration, newsletter, version check, watchlist
 * settings per tab and the TradeIt call counters. Kotlin callers read the getters as properties.
 */
public interface Preferences {
    String getEmail();

    void setEmail(String email);

    String getPassword();

    void setPassword(String password);

    boolean isRememberUser();

    void setRememberUser(boolean rememberUser);

    String getRecurlyAccountId();

    void setRecurlyAccountId(String recurlyAccountId);

    boolean isRegisteredContact();

    void setRegisteredContact(boolean registeredContact);

    String getPin();

    void setPin(String pin);

    String getFcmToken();

    void setFcmToken(String fcmToken);

    boolean isNewsletterStatus();

    void setNewsletterStatus(boolean newsletterStatus);

    double getCheckedVersionWhenOpenApp();

    void setCheckedVersionWhenOpenApp(double versionCode);

    /**
     * Set when the app hands the user to a browser or custom tab, so the return is not taken for a
     * session timeout.
     */
    boolean getOpenBrowsed();

    void setOpenBrowsed(boolean openBrowsed);

    void setCustomTabOpened(boolean opened);

    /** Market holidays as the server sends them, e.g. "2024-12-25"; empty until loaded. */
    List<String> getHolidays();

    void setHolidays(List<String> holidays);

    List<String> getMarketHolidays();

    /** The stored settings of the tab, or the defaults when none are stored. */
    SettingsModel getWatchlistSettings(String tabTitle);

    void setWatchlistSettings(String tabTitle, String settingsJson);

    void clearWatchlistSettings(String tabTitle);

    /** Clears the default linked account when it belongs to the broker login userId. */
    void removeLinkedBrokerAccount(String userId);

    long getOrderLatestRequestTime();

    void setOrderLatestRequestTime(long time);

    int getOrderRequestCount();

    void setOrderRequestCount(int count);

    long getTransactionLatestRequestTime();

    void setTransactionLatestRequestTime(long time);

    int getTransactionRequestCount();

    void setTransactionRequestCount(int count);

    void clear();
}
