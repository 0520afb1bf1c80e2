package com.renbetra.broker;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import com.renbetra.R;
import com.renbetra.di.AppConfig;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.NewsDao;
import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.mvp.data.db.TabDao;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.network.api.endpoints.EndpointsApi;
import com.renbetra.network.client.rest.ApiCallerImpl;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.source.rest.repository.EndpointsRepository;
import com.renbetra.network.client.rest.repository.EndpointsRepositoryImpl;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.auth.storage.SharedPreferencesStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.c0.d.m_2;

/**
 * Holds the Application; its context and assets back several providers below.
 */
public class AppModule {

    public AppModule(Application application) {
        m_2.g(application, "application");
        this.application = application;
    }

    public final SafeApiCaller provideApiCaller(Context context) {
        m_2.g(context, "context");
        return new ApiCallerImpl(context);
    }

    /**
     * Returns a new AppConfig on each call.
     */
    public final AppConfig provideUserSession() {
        return new AppConfig();
    }

    public final AppDatabase provideDatabase() {
        // The Application is passed to AppDatabase.Companion.getInstance.
        return AppDatabase.Companion.getInstance(this.application);
    }

    /*=========================== Api Helpers ===========================*/

    public final EndpointsApi provideEndpointsApi(Context context, m.c0 client) {
        m_2.g(context, "context");
        m_2.g(client, "client");
        retrofit2.t.b builder = new retrofit2.t.b();
        // The base address comes from the servers string resource of the given context.
        builder.c(context.getString(R.string.servers));
        builder.a(i.c.a.a.a.a.a.a_4.a());
        builder.g(client);
        builder.b(retrofit2.y.a.a.f());
        // Builds a new EndpointsApi on every call, using the client passed in.
        Object api = builder.e().b(EndpointsApi.class);
        m_2.f(api, "builder.build().create(EndpointsApi::class.java)");
        return (EndpointsApi) api;
    }

    public final EndpointsRepository provideApiRepository(SafeApiCaller apiCaller, EndpointsApi endpointsApi) {
        m_2.g(apiCaller, "apiCaller");
        m_2.g(endpointsApi, "endpointsApi");
        return new EndpointsRepositoryImpl(apiCaller, endpointsApi);
    }


    /*=========================== General items ===========================*/

    public final NewsletterCache provideFormatter() {
        return new NewsletterCache();
    }

    public final RemoteConfigManager provideAnalytics() {
        return new RemoteConfigManager(this.application);
    }

    public final NewsRepository provideNewsRepository(NewsDao newsDao) {
        m_2.g(newsDao, "newsDao");
        // Each call creates its own single-thread executor, so tasks given to one NewsRepository
        // run one after another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        m_2.f(executor, "Executors.newSingleThreadExecutor()");
        return new NewsRepository(newsDao, (ExecutorService) executor);
    }

    public final NewsDao provideNewsDao(AppDatabase db) {
        m_2.g(db, "db");
        // getQuoteDao is what supplies the NewsDao.
        return db.getQuoteDao();
    }

    public final TabDao provideTabsDao(AppDatabase db) {
        m_2.g(db, "db");
        // getWatchlistDao is what supplies the TabDao.
        return db.getWatchlistDao();
    }

    /**
     * TabsRepository and TabRepository are separate types, each built over the TabDao passed in.
     */
    public final TabsRepository provideTabsRepository(TabDao tabsDao) {
        m_2.g(tabsDao, "tabsDao");
        return new TabsRepository(tabsDao);
    }

    public final TabRepository provideTabsStore(TabDao tabsDao) {
        m_2.g(tabsDao, "tabsDao");

        return new TabRepository(tabsDao);
    }

    public final Preferences provideAuthStore(Context context) {
        m_2.g(context, "context");
        return (Preferences) (new SharedPreferencesStore(context));
    }

    public final Context provideContext() {
        // The application context lives as long as the process, so holding it keeps no activity
        // alive.
        Context applicationContext = this.application.getApplicationContext();
        m_2.f(applicationContext, "application.applicationContext");
        return applicationContext;
    }

    public final AssetManager provideAssets() {
        AssetManager assets = this.application.getAssets();
        m_2.f(assets, "application.assets");
        return assets;
    }

    private final Application application;
}
