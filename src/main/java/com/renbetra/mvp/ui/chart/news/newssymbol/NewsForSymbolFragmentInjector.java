/*
 * Gives a NewsForSymbolFragment its Preferences cache and NewsApi by writing appCache and
 * proxyXmlServerRepository directly. The two setters are independent.
 */
package com.renbetra.mvp.ui.chart.news.newssymbol;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.rest.repository.NewsApi;

public final class NewsForSymbolFragmentInjector {
  public static void injectAppCache(NewsForSymbolFragment instance, Preferences appCache) {
    instance.appCache = appCache;
  }

  public static void injectProxyXmlServerRepository(NewsForSymbolFragment instance, NewsApi proxyXmlServerRepository) {
    instance.proxyXmlServerRepository = proxyXmlServerRepository;
  }
}
