/*
 * Tells DiffUtil how two watchlist lists differ. Rows are matched by tab name, and a matched row
 * counts as unchanged only if its stock name and change are both equal. The lists are held by
 * reference, so neither may change while a diff is being calculated.
 */
package com.renbetra.ui.screen.home.watchlist;

import androidx.recyclerview.widget.DiffUtil;

import com.renbetra.ui.watchlist.WatchlistStockItem;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class WatchlistDiffCallback extends DiffUtil.Callback {

    private final List<Pair<String, WatchlistStockItem>> oldWatchlist;
    private final List<Pair<String, WatchlistStockItem>> newWatchlist;

    public WatchlistDiffCallback(List<Pair<String, WatchlistStockItem>> oldWatchlist, List<Pair<String, WatchlistStockItem>> newWatchlist) {
        this.oldWatchlist = oldWatchlist;
        this.newWatchlist = newWatchlist;
    }

    @Override
    public int getOldListSize() {
        return oldWatchlist.size();
    }

    @Override
    public int getNewListSize() {
        return newWatchlist.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final Pair<String, WatchlistStockItem> oldItem =
                oldWatchlist.get(oldItemPosition);
        final Pair<String, WatchlistStockItem> newItem =
                newWatchlist.get(newItemPosition);
        // Intrinsics.areEqual is a null-safe equals. For example, the same stock name with a
        // change going from 1.2 to 1.5 is reported as a change to that row rather than a removal
        // and an insertion.
        return Intrinsics.areEqual(oldItem.getSecond().getName(), newItem.getSecond().getName())
                && Intrinsics.areEqual(oldItem.getSecond().getChange(),
                newItem.getSecond().getChange()
        );
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final Pair<String, WatchlistStockItem> oldItem =
                oldWatchlist.get(oldItemPosition);
        final Pair<String, WatchlistStockItem> newItem =
                newWatchlist.get(newItemPosition);
        // Two rows with the same tab name are treated as one item even when their stocks differ,
        // and areContentsTheSame then decides whether the row is rebound.
        return Intrinsics.areEqual(oldItem.getFirst(), newItem.getFirst());
    }
}
