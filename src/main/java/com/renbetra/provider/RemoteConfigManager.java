package com.renbetra.provider;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.renbetra.R;
import com.renbetra.model.data.FeedSetup;

/**
 * The app's remote settings, read from the settings resource (res/values/remote_config.xml) on
 * each call.
 */
public final class RemoteConfigManager {
    private final Resources resources;

    public RemoteConfigManager(Context context) {
        this.resources = context.getResources();
    }

    /** Which newsletter channel belongs to which product, and the editors to fetch for it. */
    public FeedSetup getFeedSetup() {
        return new Gson().fromJson(resources.getString(R.string.feed_setup), FeedSetup.class);
    }

    public double getLatestVersionCode() {
        return resources.getInteger(R.integer.latest_version_code);
    }

    public double getTradeItRefreshLimitation() {
        return resources.getInteger(R.integer.trade_it_refresh_limitation);
    }
}
