/*
 * Static setters that place each dependency directly into a field of a BullOfTheDayFragment. Each
 * call sets one field, so the calls can run in any order, and a null argument is stored as it is.
 */
package com.renbetra.ui.screen.home.bulloftheday;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.rest.repository.BullApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.data.repository.TabsRepository;

public final class BullOfTheDayInjector {

    public static void injectTabsRepository(BullOfTheDayFragment fragment, TabsRepository tabsRepository) {
        fragment.tabsRepository = tabsRepository;
    }

    public static void injectBullApi(BullOfTheDayFragment fragment, BullApi bullApi) {
        // The BullApi goes into queryBasedFilterRepository and the StockApi into
        // proxyServerRepository. The field names do not match the types, so check these pairings
        // before renaming anything.
        fragment.queryBasedFilterRepository = bullApi;
    }

    public static void injectStockApi(BullOfTheDayFragment fragment, StockApi stockApi) {
        fragment.proxyServerRepository = stockApi;
    }

    public static void injectPreferences(BullOfTheDayFragment fragment, Preferences preferences) {
        fragment.appCache = preferences;
    }
}
