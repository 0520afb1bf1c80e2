/*
 * Orders watchlist items by name in reverse String order by swapping compareValues operands.
 */
package com.renbetra.ui.screen.home

import com.renbetra.ui.watchlist.WatchlistStockItem

class WatchlistSymbolDescComparator : Comparator<WatchlistStockItem> {
    override fun compare(leftItem: WatchlistStockItem, rightItem: WatchlistStockItem) = compareValues(rightItem.name, leftItem.name)
}
