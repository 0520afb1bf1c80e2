/*
 * Holds one inflated watchlist row and keeps its WatchlistWidget, so WatchlistAdapter can set
 * labels, prices, chart data and the click handler on each bind without looking the view up again.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.databinding.ItemWatchlistConstraintBinding;
import com.renbetra.ui.watchlist.widget.WatchlistWidget;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WatchlistItemViewHolder extends RecyclerView.ViewHolder {
   @NotNull
   private final WatchlistWidget watchlistWidget;

   @NotNull
   public final WatchlistWidget getWatchlistWidget() {
      return this.watchlistWidget;
   }

   public WatchlistItemViewHolder(@NotNull ItemWatchlistConstraintBinding binding) {
      // The super call must come first, so a null binding fails on getRoot before the null check
      // below can run.
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      WatchlistWidget widget = binding.widget;
      Intrinsics.checkNotNullExpressionValue(widget, "binding.watchlistWidget");
      this.watchlistWidget = widget;
   }
}
