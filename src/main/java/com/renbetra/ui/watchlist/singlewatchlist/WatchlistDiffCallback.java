/*
 * Tells DiffUtil how two watchlist snapshots relate. Two rows are the same item when their name
 * text matches, and unchanged when their price, change and P/E ratio texts all match. Both lists
 * are held by reference, so neither may change while the diff runs. A position past either list's
 * end counts as a different item with changed contents instead of throwing.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import androidx.recyclerview.widget.DiffUtil;

import com.renbetra.ui.watchlist.WatchlistStockItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WatchlistDiffCallback extends DiffUtil.Callback {
   private final List<WatchlistStockItem> oldWatchlist;
   private final List<WatchlistStockItem> newWatchlist;

   @Override
   public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      boolean same = false;
      // An out-of-range position leaves same false, so the row counts as changed.
      if (oldItemPosition < this.oldWatchlist.size() && newItemPosition < this.newWatchlist.size()) {
         WatchlistStockItem oldItem = this.oldWatchlist.get(oldItemPosition);
         WatchlistStockItem newItem = this.newWatchlist.get(newItemPosition);
         if (Intrinsics.areEqual(oldItem.getPriceText(), newItem.getPriceText()) && Intrinsics.areEqual(oldItem.getChangeText(), newItem.getChangeText()) && Intrinsics.areEqual(oldItem.getPeRatioText(), newItem.getPeRatioText())) {
            same = true;
         }
      }

      return same;
   }

   @Override
   public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      // Identity rests on name text alone, so rows with equal name text are paired even when their
      // other fields differ.
      return oldItemPosition < this.oldWatchlist.size() && newItemPosition < this.newWatchlist.size() ? Intrinsics.areEqual(this.oldWatchlist.get(oldItemPosition).getNameText(), this.newWatchlist.get(newItemPosition).getNameText()) : false;
   }

   @Override
   public int getNewListSize() {
      return this.newWatchlist.size();
   }

   @Override
   public int getOldListSize() {
      return this.oldWatchlist.size();
   }

   public WatchlistDiffCallback(@NotNull List<WatchlistStockItem> oldWatchlist, @NotNull List<WatchlistStockItem> newWatchlist) {
      Intrinsics.checkNotNullParameter(oldWatchlist, "oldWatchlist");
      Intrinsics.checkNotNullParameter(newWatchlist, "newWatchlist");
      this.oldWatchlist = oldWatchlist;
      this.newWatchlist = newWatchlist;
   }
}
