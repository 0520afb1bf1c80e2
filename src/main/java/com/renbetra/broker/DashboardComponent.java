/*
 * Declares what dashboard screens can obtain: many of the same context, client, store, database
 * and repository getters as AppComponent. It adds eight per-area API repositories and five inject
 * methods for search, news and newsletter screens. getApiRepository returns the
 * client.rest.repository EndpointsApi, the same type AppComponent exposes.
 */
package com.renbetra.broker;

import android.content.Context;

import com.renbetra.di.AppConfig;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.mvp.ui.chart.news.NewsFragment;
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragment;
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.network.client.rest.repository.BullApi;
import com.renbetra.network.client.rest.repository.ChatHistoryApi;
import com.renbetra.network.client.rest.repository.EmailApi;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.network.client.rest.repository.NewsApi;
import com.renbetra.network.client.rest.repository.OracleLevelsApi;
import com.renbetra.network.client.rest.repository.ProductsApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.ui.dashboard.utils.SearchSymbolProvider;
import com.renbetra.ui.screen.home.newsletters.dashboard.NewsletterTopicFragment;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockDialog;
import com.renbetra.auth.storage.Preferences;

public interface DashboardComponent {
    /// Context
    Context getContext();

    /// Client
    okhttp3.OkHttpClient getOkHttpClient();

    /// Api
    EndpointsApi getApiRepository();

    /// Stores
    AppConfig getUserSession();

    Preferences getAuthStore();

    /// Other
    AppDatabase getDatabase();

    QuoteRemoteSourceImpl getApiHelper();

    NewsRepository getNewsRepository();

    NewsletterCache getFormatter();

    TabsRepository getTabsRepository();

    TabRepository getTabsStore();

    /**
     * RemoteConfigManager is exposed as getAnalytics and NewsletterCache as getFormatter, matching
     * the names used in AppComponent and AppModule.
     */
    RemoteConfigManager getAnalytics();

    /**
     * The eight getters from here to getEmailApi each return a repository-level API from
     * client.rest.repository, and none of them appear on AppComponent.
     */
    StockApi getStockApi();

    OracleLevelsApi getOracleLevelsApi();

    SubscriptionApi getSubscriptionApi();

    ProductsApi getProductsApi();

    ChatHistoryApi getChatHistoryApi();

    BullApi getBullApi();

    NewsApi getNewsApi();

    EmailApi getEmailApi();

    /**
     * The inject methods fill the members of an object that already exists. The caller still
     * creates it and must call these before the injected fields are used.
     */
    void injectSearchStock(SearchStockDialog fragment);

    void injectNewsFragment(NewsFragment fragment);

    void injectNewsletter(NewsletterTopicFragment fragment);

    void injectSearchSymbol(SearchSymbolProvider provider);

    void injectNewsForSymbol(NewsForSymbolFragment provider);

}
