/*
 * Assigns the quote remote source to the activity's tradeItClient field, which must be reachable
 * from this package.
 */
package com.renbetra.ui.search.symbol;

import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;

public final class SearchSymbolActivityInjector {
    public static void injectDependency(SearchSymbolActivity searchSymbolActivity, QuoteRemoteSourceImpl quoteRemoteSourceImpl) {
        searchSymbolActivity.tradeItClient = quoteRemoteSourceImpl;
    }
}
