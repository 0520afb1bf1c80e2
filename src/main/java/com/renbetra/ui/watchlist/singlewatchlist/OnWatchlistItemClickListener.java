/*
 * Callback that WatchlistAdapter invokes with the stock item whose row was tapped.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import com.renbetra.ui.watchlist.WatchlistStockItem;

public interface OnWatchlistItemClickListener {
    void onItemClick(WatchlistStockItem item);
}
