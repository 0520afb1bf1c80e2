/*
 * Writes the given StockApi into a SearchSymbolProvider's callback field from outside that class.
 */
package com.renbetra.ui.dashboard.utils;

import com.renbetra.network.client.rest.repository.StockApi;

public final class SearchSymbolProviderHelper {
    public static void bindCallback(SearchSymbolProvider searchSymbolProvider, StockApi callback) {
        searchSymbolProvider.callback = callback;
    }
}
