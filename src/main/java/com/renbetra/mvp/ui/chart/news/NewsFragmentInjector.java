/*
 * Fills six NewsFragment fields by direct assignment, one static setter per field. These are the
 * preferences, the database, two news repositories, the XML news API and the watchlist cache. The
 * setters do not depend on each other.
 */
package com.renbetra.mvp.ui.chart.news;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.network.client.rest.repository.NewsApi;
import com.renbetra.data.repository.NewsRepository;

public final class NewsFragmentInjector {
  public static void injectAppCache(NewsFragment instance, Preferences appCache) {
    instance.appCache = appCache;
  }

  public static void injectDatabase(NewsFragment instance, AppDatabase appDatabase) {
    instance.appDatabase = appDatabase;
  }

  /**
   * Two NewsRepository types meet in this file. This parameter is the db-package one, written with
   * its full name because the import refers to the data.repository type taken by
   * injectNewsRepository.
   */
  public static void injectNewsLocalCache(NewsFragment instance, com.renbetra.mvp.data.db.NewsRepository newsLocalCache) {
    instance.newsLocalCache = newsLocalCache;
  }

  public static void injectNewsRepository(NewsFragment instance, NewsRepository newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectProxyXmlServerRepository(NewsFragment instance, NewsApi proxyXmlServerRepository) {
    instance.proxyXmlServerRepository = proxyXmlServerRepository;
  }

  public static void injectWatchlistLocalCache(NewsFragment instance, TabRepository watchlistLocalCache) {
    instance.watchlistLocalCache = watchlistLocalCache;
  }
}
