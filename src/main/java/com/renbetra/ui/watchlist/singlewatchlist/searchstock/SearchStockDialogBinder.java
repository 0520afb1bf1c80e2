/*
 * Injects the search dialog's two dependencies by writing each value straight into the matching
 * field of the given SearchStockDialog instance; the StockApi value lands in the field named
 * proxyServerRepository.
 */
package com.renbetra.ui.watchlist.singlewatchlist.searchstock;

import com.renbetra.data.repository.TabsRepository;
import com.renbetra.network.client.rest.repository.StockApi;

public final class SearchStockDialogBinder {
    public static void setProxyServerRepository(SearchStockDialog binder, StockApi value) {
        binder.proxyServerRepository = value;
    }

    public static void setTabsRepository(SearchStockDialog binder, TabsRepository value) {
        binder.tabsRepository = value;
    }
}
