/*
 * Gives the single-watchlist fragment its app cache, stock API and tabs repository by writing
 * straight into its fields, which must be visible within this package. Each method sets one field
 * and does no null check, so the caller decides what the fragment holds before it uses these
 * dependencies.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.network.client.rest.repository.StockApi;

public final class SingleWatchlistFragmentInjector {
   public static void injectAppCache(SingleWatchlistFragment target, Preferences appCache) {
      target.appCache = appCache;
   }

   public static void injectProxyServerRepository(SingleWatchlistFragment target, StockApi proxyServerRepository) {
      target.proxyServerRepository = proxyServerRepository;
   }

   public static void injectTabsRepository(SingleWatchlistFragment target, TabsRepository tabsRepository) {
      target.tabsRepository = tabsRepository;
   }
}
