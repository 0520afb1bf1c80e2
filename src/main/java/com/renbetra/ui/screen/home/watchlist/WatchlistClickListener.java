/*
 * Receives watchlist row taps: either the tapped stock item or the row's tab name.
 */
package com.renbetra.ui.screen.home.watchlist;

import com.renbetra.ui.watchlist.WatchlistStockItem;

public interface WatchlistClickListener {

    public void onItemClick(WatchlistStockItem item);

    public void onSymbolClick(String tabName);
}
