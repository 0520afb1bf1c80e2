/*
 * Feeds a RecyclerView with one row per watchlist stock item plus a blank spacer row at the end,
 * styled by the current SettingsModel. The item list is changed in place by updateWatchlists,
 * removeItem and clearItems; updateWatchlists diffs the old list against the new one through
 * WatchlistDiffCallback when both are non-empty. Because of the spacer, the row count is
 * items.size() + 1 whenever items exist and 0 otherwise. While frozen, new lists and settings are
 * dropped rather than queued. A tap on a row sends the bound item to the
 * OnWatchlistItemClickListener.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.databinding.ItemWatchlistConstraintBinding;
import com.renbetra.ui.watchlist.WatchlistStockItem;
import com.renbetra.util.ext.ViewExtensionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WatchlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * The adapter mutates this list in place, and every row position below its size maps to the
    * same index here.
    */
   private ArrayList<WatchlistStockItem> items;
   private final OnWatchlistItemClickListener onItemClickListener;
   private SettingsModel settingsModel;
   /**
    * When true, updateWatchlists and updateSettingsModel return without changing anything, while
    * removeItem and clearItems still work.
    */
   private boolean isFrozen;

   public WatchlistAdapter(@NotNull ArrayList<WatchlistStockItem> items, @NotNull SettingsModel settingsModel, @NotNull OnWatchlistItemClickListener onWatchlistItemClicked) {
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(settingsModel, "settingsModel");
      Intrinsics.checkNotNullParameter(onWatchlistItemClicked, "onWatchlistItemClicked");
      this.items = items;
      this.settingsModel = settingsModel;
      this.onItemClickListener = onWatchlistItemClicked;
   }

   public final void clearItems() {
      this.items.clear();
      this.notifyDataSetChanged();
   }

   public final void removeItem(int position) {
      this.items.remove(position);
      // Once the last item is gone the spacer must go too, so the count drops from 2 to 0. A
      // single notifyItemRemoved would report only one row gone, so a full refresh is used
      // instead.
      if (this.items.isEmpty()) {
         this.clearItems();
      } else {
         this.notifyItemRemoved(position);
      }

   }

   public final synchronized void updateWatchlists(@NotNull ArrayList<WatchlistStockItem> watchlists) {
      Intrinsics.checkNotNullParameter(watchlists, "watchlists");
      if (!this.isFrozen) {
         // The diff is used only when both lists are non-empty. Otherwise the spacer row appears
         // or vanishes, and the diff covers item rows only, so it could not account for that
         // change.
         if (this.items.isEmpty() ^ true && watchlists.isEmpty() ^ true) {
            // The callback reads this.items itself, so the diff must be computed before the list
            // is cleared below. Move detection is on, so reordered items are reported as moves.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new WatchlistDiffCallback(this.items, watchlists), true);
            Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(diffCallback, true)");
            this.items.clear();
            this.items.addAll(watchlists);
            // Updates are dispatched after the swap, so the adapter already reports the new count
            // when the change events arrive.
            diffResult.dispatchUpdatesTo(this);
         } else {
            this.items.clear();
            this.items.addAll(watchlists);
            this.notifyDataSetChanged();
         }

      }
   }

   public final void setFrozen(boolean isFrozen) {
      this.isFrozen = isFrozen;
   }

   public final void updateSettingsModel(@NotNull SettingsModel settingsModel) {
      Intrinsics.checkNotNullParameter(settingsModel, "settingsModel");
      if (!this.isFrozen) {
         this.settingsModel = settingsModel;
         this.notifyDataSetChanged();
      }

   }

   // One extra row for the spacer after the last item
   @Override
   public int getItemCount() {
      // For example, 3 items give 4 rows with the spacer at position 3. An empty list gives no
      // rows, not even the spacer.
      return this.items.isEmpty() ^ true ? this.items.size() + 1 : 0;
   }

   @NotNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      RecyclerView.ViewHolder holder;
      if (viewType == 1) {
         FrameLayout layout = new FrameLayout(parent.getContext());
         // The spacer spans the full parent width (-1 is MATCH_PARENT) and has a fixed height of
         // 40 dp converted to pixels.
         layout.setLayoutParams(new FrameLayout.LayoutParams(-1, ViewExtensionsKt.dpToPx(layout, 40)));
         holder = new SpacerViewHolder(layout);
      } else {
         ItemWatchlistConstraintBinding binding = ItemWatchlistConstraintBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         Intrinsics.checkNotNullExpressionValue(binding, "ItemWatchlistConstraintB….context), parent, false)");
         holder = new WatchlistItemViewHolder(binding);
      }

      return holder;
   }

   @Override
   public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Spacer holders skip this block and keep their empty view.
      if (holder instanceof WatchlistItemViewHolder) {
         Object element = this.items.get(position);
         Intrinsics.checkNotNullExpressionValue(element, "items[position]");
         final WatchlistStockItem item = (WatchlistStockItem)element;
         int displayType = this.settingsModel.isPriceDisplayFirstOptionTrue() ? 1 : 2;
         WatchlistItemViewHolder itemHolder = (WatchlistItemViewHolder)holder;
         itemHolder.getWatchlistWidget().setSymbol(item.getName());
         if (this.settingsModel.isDisplayOrderFirstOptionTrue()) {
            itemHolder.getWatchlistWidget().setLabels(item.getSymbolText(), item.getNameText());
         } else {
            itemHolder.getWatchlistWidget().setLabels(item.getNameText(), item.getSymbolText());
         }

         itemHolder.getWatchlistWidget().setColorConfig(this.settingsModel.isColorOrderFirstOptionTrue());
         itemHolder.getWatchlistWidget().updatePrices(item.getPriceChangeOrder(), item.getNetChangeOrder(), item.getPercentChangeOrder(), item.getPriceText(), item.getChangeText(), item.getPeRatioText());
         itemHolder.getWatchlistWidget().setDisplayType(displayType);
         itemHolder.getWatchlistWidget().setChartData(item.getChartData());
         // A new listener is set on every bind, so a recycled widget always reports the item it
         // currently shows.
         itemHolder.getWatchlistWidget().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               WatchlistAdapter.this.onItemClickListener.onItemClick(item);
            }
         });
      }

   }

   @Override
   public long getItemId(int position) {
      // Combines the tab title and the item name, so the same stock in two tabs gets different
      // ids. The spacer and any position past the list get 0, and the String hash is an int
      // widened to long.
      return position < this.items.size() ? (this.settingsModel.getTabTitle() + " " + this.items.get(position).getName()).hashCode() : 0L;
   }

   // The position after the last item holds the spacer
   @Override
   public int getItemViewType(int index) {
      // With 3 items, positions 0 to 2 get the superclass default type 0 and position 3 gets 1,
      // which onCreateViewHolder turns into a spacer.
      if (index == this.items.size()) {
         return 1;
      }
      return super.getItemViewType(index);
   }
}
