/*
 * Shows watchlist rows, each a pair of a tab name and a stock item. Each row is coloured and given
 * an arrow by the item's price change order. Taps go to a WatchlistClickListener: a tap on the tab
 * name sends the tab name, and a tap on the symbol or shape sends the item. updateItems compares
 * the old and new lists with WatchlistDiffCallback so that only changed rows are notified.
 */
package com.renbetra.ui.screen.home.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ui.watchlist.WatchlistStockItem;
import com.renbetra.util.ext.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class WatchlistAdapter extends RecyclerView.Adapter<WatchlistViewHolder> {

    /**
     * The first value of each pair is shown in the tab name view, and the second supplies the
     * symbol text and the colour.
     */
    private final List<Pair<String, WatchlistStockItem>> items;
    private WatchlistClickListener listener;

    public WatchlistAdapter(WatchlistClickListener onWatchlistItemClickListener) {
        this.listener = onWatchlistItemClickListener;
        items = new ArrayList<>();
    }

    @Override
    public WatchlistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watchlist_home, parent, false);
        return new WatchlistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WatchlistViewHolder holder, int position) {
        final Pair<String, WatchlistStockItem> entry =
                items.get(position);

        holder.getTabNameView().setText(entry.getFirst());
        holder.getFirstSymbolView().setText(entry.getSecond().getNameText());
        final int color;
        // ASCENDING gives emerald, DESCENDING gives persimmon and DEFAULT gives grey. Any other
        // value throws, so a new order value needs a branch here.
        switch (entry.getSecond().getPriceChangeOrder()) {
            case ASCENDING:
                color = ViewExtensionsKt.getColor(holder.getShapeView(), R.color.emerald);
                break;
            case DESCENDING:
                color = ViewExtensionsKt.getColor(holder.getShapeView(), R.color.persimmon);
                break;
            case DEFAULT:
                color = ViewExtensionsKt.getColor(holder.getShapeView(), R.color.grey);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        holder.getShapeView().setColor(color);
        holder.getShapeView().setArrowImage(entry.getSecond().getPriceChangeOrder());


        // All three listeners are set again on each bind and capture this position's entry, so a
        // recycled holder never reports its previous row.
        holder.getTabNameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onSymbolClick(entry.getFirst());
            }
        });

        holder.getFirstSymbolView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onItemClick(entry.getSecond());
            }
        });

        holder.getShapeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onItemClick(entry.getSecond());
            }
        });
    }

    public final void updateItems(final List<Pair<String, WatchlistStockItem>> list) {
        // The diff has to be computed before items is cleared, because the callback holds this
        // same list object and would otherwise see an empty old list. Passing true lets moved rows
        // be reported as moves.
        final DiffUtil.DiffResult result =
                DiffUtil.calculateDiff(
                        new WatchlistDiffCallback(items, list)
                        , true
                );

        items.clear();
        items.addAll(list);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int position) {
        // Builds the id from the tab name, a space and the stock name, so a pair of "T1" and "X"
        // hashes the string "T1 X". Different pairs can still share a hash.
        return (items.get(position).getFirst() + " "
                + items.get(position).getSecond().getName()
                ).hashCode();
    }
}
