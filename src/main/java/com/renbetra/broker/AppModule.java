/*
 * Holds the Application and builds the app-wide objects: an API caller, the Retrofit endpoint
 * interface, the repository over both, database DAOs and the repositories over them, stores and
 * helpers. Providers that take parameters form the graph: database to DAOs to repositories, and
 * context plus client to EndpointsApi to EndpointsRepositoryImpl. Each provider rejects null
 * arguments through Kotlin's Intrinsics checks, and most return a new object on every call.
 */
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
import com.renbetra.network.client.rest.repository.EndpointsRepositoryImpl;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.auth.storage.SharedPreferencesStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

public class AppModule {

    public AppModule(Application application) {
        // Rejects a null Application up front, because provideDatabase, provideAnalytics,
        // provideContext and provideAssets all dereference it later.
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    public final SafeApiCaller provideApiCaller(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new ApiCallerImpl(context);
    }

    public final AppConfig provideUserSession() {
        return new AppConfig();
    }

    public final AppDatabase provideDatabase() {
        // Takes the database from AppDatabase.Companion.getInstance with the Application, instead
        // of constructing it here.
        return AppDatabase.Companion.getInstance(this.application);
    }

    /*=========================== Api Helpers ===========================*/

    public final EndpointsApi provideEndpointsApi(Context context, okhttp3.OkHttpClient client) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(client, "client");
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
        // A servers.url system property overrides the string resource; with no property set,
        // R.string.servers is used. Retrofit rejects a base URL whose path does not end in '/', so
        // either value must end with one.
        builder.baseUrl(System.getProperty("servers.url", context.getString(R.string.servers)));
        // Lets EndpointsApi methods return Kotlin coroutine Deferred results.
        builder.addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.create());
        builder.client(client);
        // Gson converts request and response bodies to and from the model types.
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        Object api = builder.build().create(EndpointsApi.class);
        // create() returns a proxy for the interface; the check turns an unexpected null into an
        // exception that names the expression.
        Intrinsics.checkNotNullExpressionValue(api, "builder.build().create(EndpointsApi::class.java)");
        return (EndpointsApi) api;
    }

    public final com.renbetra.network.client.rest.repository.EndpointsApi provideApiRepository(SafeApiCaller apiCaller, EndpointsApi endpointsApi) {
        Intrinsics.checkNotNullParameter(apiCaller, "apiCaller");
        Intrinsics.checkNotNullParameter(endpointsApi, "endpointsApi");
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
        Intrinsics.checkNotNullParameter(newsDao, "newsDao");
        // Each NewsRepository gets its own single-thread executor, so work submitted to it runs
        // one task at a time, in submission order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(executor, "Executors.newSingleThreadExecutor()");
        return new NewsRepository(newsDao, (ExecutorService) executor);
    }

    public final NewsDao provideNewsDao(AppDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // getNewsDao is what supplies the NewsDao.
        return db.getNewsDao();
    }

    public final TabDao provideTabsDao(AppDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        // The TabDao comes from getWatchlistDao. Both provideTabsRepository and provideTabsStore
        // take a TabDao, the type this method returns.
        return db.getWatchlistDao();
    }

    public final TabsRepository provideTabsRepository(TabDao tabsDao) {
        Intrinsics.checkNotNullParameter(tabsDao, "tabsDao");
        return new TabsRepository(tabsDao);
    }

    public final TabRepository provideTabsStore(TabDao tabsDao) {
        Intrinsics.checkNotNullParameter(tabsDao, "tabsDao");

        return new TabRepository(tabsDao);
    }

    public final Preferences provideAuthStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // SharedPreferencesStore is the Preferences implementation, built over the given Context.
        return (Preferences) (new SharedPreferencesStore(context));
    }

    public final Context provideContext() {
        Context applicationContext = this.application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
        return applicationContext;
    }

    public final AssetManager provideAssets() {
        AssetManager assets = this.application.getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "application.assets");
        return assets;
    }

    private final Application application;
}
