/*
 * Static setters, one per field, that each write a single dependency straight into a HomeFragment
 * field, so those fields must stay visible to this package. Several parameter types differ from
 * what the field names suggest: feedRepository receives a ChatHistoryApi, newsletterRepository a
 * ProductsApi, watchlistLocalCache a TabRepository and appCache a Preferences object.
 */
package com.renbetra.ui.screen.home;

import com.renbetra.data.repository.NewsRepository;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.network.client.rest.repository.ChatHistoryApi;
import com.renbetra.network.client.rest.repository.ProductsApi;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.auth.storage.Preferences;

public final class HomeFragmentInjector {
    /**
     * The setters are independent and can run in any order; none reads another field, and none
     * checks for null.
     */
    public static void injectAppCache(HomeFragment instance, Preferences instance2) {
        instance.appCache = instance2;
    }

    public static void injectFeedProvider(HomeFragment instance, NewsletterCache instance2) {
        instance.feedProvider = instance2;
    }

    public static void injectFeedRepository(HomeFragment instance, ChatHistoryApi instance2) {
        instance.feedRepository = instance2;
    }

    public static void injectNewsRepository(HomeFragment instance, NewsRepository instance2) {
        instance.newsRepository = instance2;
    }

    public static void injectNewsletterRepository(HomeFragment instance, ProductsApi instance2) {
        instance.newsletterRepository = instance2;
    }

    public static void injectRemoteConfig(HomeFragment instance, RemoteConfigManager instance2) {
        instance.remoteConfig = instance2;
    }

    public static void injectTabsRepository(HomeFragment instance, TabsRepository instance2) {
        instance.tabsRepository = instance2;
    }

    public static void injectWatchlistLocalCache(HomeFragment instance, TabRepository instance2) {
        instance.watchlistLocalCache = instance2;
    }
}
