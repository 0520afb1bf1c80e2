/*
 * Holds one watch-list row's name, volume, last-price and percent-change text views plus its root
 * layout. These are looked up once when the holder is created, so the adapter can fill them on
 * every bind without searching again. The click listener goes on the root layout, the same view
 * the adapter tags with the stock name.
 */
package com.renbetra.ui.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class WatchListViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView volumeView;
    private final TextView lastPriceView;
    private final TextView percentChangeView;
    private final LinearLayout rootLayout;
    /**
     * Kept only so the constructor can install it on the root layout.
     */
    private View.OnClickListener clickListener;

    public final TextView getNameView() {
        return this.nameView;
    }

    public final TextView getVolumeView() {
        return this.volumeView;
    }

    public final TextView getLastPriceView() {
        return this.lastPriceView;
    }

    public final TextView getPercentChangeView() {
        return this.percentChangeView;
    }

    public final LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public WatchListViewHolder(View view, View.OnClickListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.clickListener = listener;
        // Each checkNotNullExpressionValue throws if the row layout lacks that id, so a mismatched
        // layout fails when the holder is built rather than on the first bind.
        TextView textView = (TextView) view.findViewById(ViewIds.cell_watch_list_name);
        Intrinsics.checkNotNullExpressionValue(textView, "view.cell_watch_list_name");
        this.nameView = textView;
        textView = (TextView) view.findViewById(ViewIds.cell_watch_list_volume);
        Intrinsics.checkNotNullExpressionValue(textView, "view.cell_watch_list_volume");
        this.volumeView = textView;
        textView = (TextView) view.findViewById(ViewIds.cell_watch_list_last_price);
        Intrinsics.checkNotNullExpressionValue(textView, "view.cell_watch_list_last_price");
        this.lastPriceView = textView;
        textView = (TextView) view.findViewById(ViewIds.cell_watch_list_percent_change);
        Intrinsics.checkNotNullExpressionValue(textView, "view.cell_watch_list_percent_change");
        this.percentChangeView = textView;
        LinearLayout layout = (LinearLayout) view.findViewById(ViewIds.cell_watch_list_root);
        Intrinsics.checkNotNullExpressionValue(layout, "view.cell_watch_list_root");
        this.rootLayout = layout;
        // The listener is attached to the root layout, so the view passed to it is that root,
        // which carries the stock-name tag.
        this.rootLayout.setOnClickListener(this.clickListener);
    }
}
