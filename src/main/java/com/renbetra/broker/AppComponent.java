/*
 * Declares the application-wide objects other parts read: context, stores, repositories, API
 * access, HTTP client, database, message parser and linked-broker manager. It also declares three
 * inject methods, for the splash activity, the push service and the bottom-bar activity.
 */
package com.renbetra.broker;

import android.content.Context;

import com.renbetra.di.AppConfig;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.mvp.ui.splash.SplashActivity;
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.services.FirebaseMessagingPushService;
import com.renbetra.tools.parser.MessageParser;
import com.renbetra.ui.screen.home.BottomBarActivityBase;
import com.renbetra.auth.storage.Preferences;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public interface AppComponent {
    Context getContext();

    TabRepository getTabsStore();

    /**
     * Returns the repository-level EndpointsApi from client.rest.repository, not the Retrofit
     * interface of the same simple name.
     */
    EndpointsApi getApiRepository();

    Preferences getAuthStore();

    RemoteConfigManager getAnalytics();

    NewsRepository getNewsRepository();

    /**
     * DaggerAuthenticateInjector reads this, getAuthStore and getLinkedBrokerManager from here,
     * and throws if any of them returns null.
     */
    AppConfig getUserSession();

    QuoteRemoteSourceImpl getApiHelper();

    NewsletterCache getFormatter();

    SafeApiCaller getApiCaller();

    TabsRepository getTabsRepository();

    /// Inject
    void injectSplash(SplashActivity splash);

    void injectPushService(FirebaseMessagingPushService service);

    void injectBottomBar(BottomBarActivityBase activity);

    /// Client ///
    okhttp3.OkHttpClient getOkHttpClient();

    /// Other ///
    AppDatabase getDatabase();

    MessageParser getMessageParser();

    TradeItLinkedBrokerManager getLinkedBrokerManager();


}
