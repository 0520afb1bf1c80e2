/*
 * Gives a CompanyProfileFragment its Preferences cache and StockApi by writing appCache and
 * proxyServerRepository directly. Each setter assigns one field on its own.
 */
package com.renbetra.mvp.ui.chart.companyprofile;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.rest.repository.StockApi;

public final class CompanyProfileFragmentInjector {
  public static void injectAppCache(CompanyProfileFragment instance, Preferences appCache) {
    instance.appCache = appCache;
  }

  public static void injectProxyServerRepository(CompanyProfileFragment instance, StockApi proxyServerRepository) {
    instance.proxyServerRepository = proxyServerRepository;
  }
}
