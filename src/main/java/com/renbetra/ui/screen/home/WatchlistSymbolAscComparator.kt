/*
 * Orders watchlist items by name in natural String order, smallest first, using compareValues.
 */
package com.renbetra.ui.screen.home

import com.renbetra.ui.watchlist.WatchlistStockItem

class WatchlistSymbolAscComparator : Comparator<WatchlistStockItem> {
    override fun compare(leftItem: WatchlistStockItem, rightItem: WatchlistStockItem) = compareValues(leftItem.name, rightItem.name)
}
