/*
 * Orders watchlist items by price, lowest first, using compareValues on the two prices.
 */
package com.renbetra.ui.screen.home

import com.renbetra.ui.watchlist.WatchlistStockItem

class WatchlistPriceAscComparator : Comparator<WatchlistStockItem> {
    override fun compare(leftItem: WatchlistStockItem, rightItem: WatchlistStockItem) = compareValues(leftItem.price, rightItem.price)
}
