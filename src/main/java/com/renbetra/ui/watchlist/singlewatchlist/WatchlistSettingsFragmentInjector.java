/*
 * Gives the watchlist settings fragment its app cache and tabs repository by assigning its
 * package-visible fields directly. Each method sets one field and does no null check.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.data.repository.TabsRepository;

public final class WatchlistSettingsFragmentInjector {
   public static void injectAppCache(WatchlistSettingsFragment target, Preferences appCache) {
      target.appCache = appCache;
   }

   public static void injectTabsRepository(WatchlistSettingsFragment target, TabsRepository tabsRepository) {
      target.tabsRepository = tabsRepository;
   }
}
