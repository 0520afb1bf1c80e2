/*
 * Throttles two kinds of API call, told apart by comparing apiKey with the order name from
 * ApiConfig; every other key counts as a transaction call. Each kind keeps a call count and a
 * window-start time in Preferences, and the class also keeps an in-memory random backoff deadline.
 * recordCall arms the backoff, bumps the count and starts a new window once the old one has
 * lapsed. isAllowed and getRetryDelay read that state to decide whether a call may go now and how
 * many seconds to wait. The per-window limit comes from remoteConfig, which the constructor does
 * not set, so it must be assigned before either of them runs.
 */
package com.renbetra.auth;

import android.content.Context;
import android.content.ContextWrapper;

import com.renbetra.constants.ApiConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.auth.storage.SharedPreferencesStore;
import com.renbetra.di.RandomUtils;
import com.renbetra.provider.RemoteConfigManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class ApiCallThrottle extends ContextWrapper {

    public RemoteConfigManager remoteConfig;

    private Preferences preferences;

    /**
     * Wall-clock ms before which isAllowed refuses calls inside an open window; -1 means no
     * backoff is armed. It lives only in memory, while counts and times persist.
     */
    private long blockedUntil;

    private long getLastCallTime(String apiKey) {
        return Intrinsics.areEqual(apiKey, ApiConfig.companion.getOrderTradeItName()) ? this.preferences.getOrderLatestRequestTime() : this.preferences.getTransactionLatestRequestTime();
    }

    private int getCallCount(String apiKey) {
        return Intrinsics.areEqual(apiKey, ApiConfig.companion.getOrderTradeItName()) ? this.preferences.getOrderRequestCount() : this.preferences.getTransactionRequestCount();
    }

    private boolean isWindowExpired(String apiKey) {

        long refreshTime = apiKey.equals(ApiConfig.companion.getOrderTradeItName()) ? this.preferences.getOrderLatestRequestTime() :
                this.preferences.getTransactionLatestRequestTime();
        Calendar currentTimestamp = Calendar.getInstance();

        // Math.abs also counts a stored time far in the future as expired. Example with a 60000 ms
        // timeout: stored 1000 and now 62000 gives 61000, which is expired; now 61000 gives
        // exactly 60000, which is not.
        return Math.abs((currentTimestamp.getTimeInMillis() - refreshTime))
                > ApiConfig.companion.getTimeoutMillis();
    }

    // Blocks further calls for a random 10 to 60 seconds.
    private void scheduleBackoff() {
        this.blockedUntil = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(RandomUtils.Companion.randomInt(10, 60));
    }

    /**
     * The stamp is written only when the window has lapsed, so it marks the first call of a
     * window, not the latest, and the window ends one timeout after that call.
     */
    private void recordTimestampIfExpired(String apiKey) {
        if (this.isWindowExpired(apiKey)) {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");
            this.saveTimestamp(apiKey, calendar.getTimeInMillis());
        }

    }

    private void saveTimestamp(String apiKey, long value) {
        if (Intrinsics.areEqual(apiKey, ApiConfig.companion.getOrderTradeItName())) {
            this.preferences.setOrderLatestRequestTime(value);
        } else {
            this.preferences.setTransactionLatestRequestTime(value);
        }
    }

    public final long getRetryDelay(String apiKey) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        int callCount = this.getCallCount(apiKey);
        Calendar currentTimestamp = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(currentTimestamp, "Calendar.getInstance()");

        long currentTimestamp2 = currentTimestamp.getTimeInMillis();
        // Truncated seconds left on the backoff; negative when the deadline has passed or was
        // never set.
        long backoffSeconds = TimeUnit.MILLISECONDS.toSeconds(this.blockedUntil - currentTimestamp2);
        double count = (double) callCount;

        double limit = this.remoteConfig.getTradeItRefreshLimitation();
        // At or over the limit, the wait is stretched to the end of the window if that is later.
        // Example: backoff 20 s and window ending 45 s from now gives 45.
        if (count >= limit) {
            long refreshTime = this.getLastCallTime(apiKey) + ApiConfig.companion.getTimeoutMillis();
            if (currentTimestamp2 < refreshTime) {
                long timeRemaining = TimeUnit.MILLISECONDS.toSeconds(refreshTime - currentTimestamp2);
                if (backoffSeconds <= timeRemaining) {
                    backoffSeconds = timeRemaining;
                }
            }
        }

        // Any result of zero or below becomes 1, so the caller always waits at least a second.
        int sign = backoffSeconds < 0L ? -1 : backoffSeconds == 0L ? 0 : 1;
        return sign > 0 ? backoffSeconds : 1L;
    }

    public final void incrementCount(String apiKey) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        int count = this.getCallCount(apiKey);
        // A lapsed window restarts the count at 1 instead of adding to the old total.
        if (this.isWindowExpired(apiKey)) {
            count = 0;
        }

        if (Intrinsics.areEqual(apiKey, ApiConfig.companion.getOrderTradeItName())) {
            this.preferences.setOrderRequestCount(count + 1);
        } else {
            this.preferences.setTransactionRequestCount(count + 1);
        }

    }

    public final boolean isAllowed(String apiKey) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        // A lapsed window allows the call without looking at the count or the backoff.
        if (this.isWindowExpired(apiKey)) {
            return true;
        } else {
            double callCount = (double) this.getCallCount(apiKey);

            double limit = this.remoteConfig.getTradeItRefreshLimitation();
            if (callCount >= limit) {
                return false;
            } else {
                Calendar calendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(calendar, "Calendar.getInstance()");

                // Under the limit, a call is still refused until the backoff from the last
                // recordCall has passed.
                return calendar.getTimeInMillis() > this.blockedUntil;
            }
        }
    }

    /**
     * incrementCount has to see the old window start to reset the count, and only then is the new
     * start written. Swapped, the fresh stamp would hide the lapse and the count would keep
     * growing.
     */
    public final void recordCall(String apiKey) {
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        this.scheduleBackoff();
        this.incrementCount(apiKey);
        this.recordTimestampIfExpired(apiKey);
    }

    public ApiCallThrottle(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = new SharedPreferencesStore(this);
        this.blockedUntil = -1L;
    }
}
