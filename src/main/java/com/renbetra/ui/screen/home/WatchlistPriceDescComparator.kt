/*
 * Orders watchlist items by price, highest first, by swapping the operands given to compareValues.
 */
package com.renbetra.ui.screen.home

import com.renbetra.ui.watchlist.WatchlistStockItem

class WatchlistPriceDescComparator : Comparator<WatchlistStockItem> {
    override fun compare(leftItem: WatchlistStockItem, rightItem: WatchlistStockItem) = compareValues(rightItem.price, leftItem.price)
}
