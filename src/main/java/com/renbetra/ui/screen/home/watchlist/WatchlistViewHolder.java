/*
 * Looks up the tab name, symbol and shape views once for each inflated watchlist row.
 * WatchlistAdapter reads them through the getters on every bind, so binding does no view lookups.
 */
package com.renbetra.ui.screen.home.watchlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;
import com.renbetra.ui.widgets.ShapeView;

public final class WatchlistViewHolder extends RecyclerView.ViewHolder {
    private final TextView tabNameView;
    private final TextView firstSymbolView;

    private final ShapeView shapeView;

    public WatchlistViewHolder(View view) {
        super(view);
        final TextView tvTabName = (TextView) view.findViewById(ViewIds.tv_tab_name);
        this.tabNameView = tvTabName;
        final TextView tvFirstSymbol = (TextView) view.findViewById(ViewIds.tv_first_symbol);
        this.firstSymbolView = tvFirstSymbol;

        // findViewById returns null when the layout has no view with this id, and the getters
        // would then hand null to the adapter.
        final ShapeView shapeViewWatchlistHome = (ShapeView) view.findViewById(ViewIds.shape_view_watchlist_home);
        this.shapeView = shapeViewWatchlistHome;
    }

    public final TextView getTabNameView() {
        return tabNameView;
    }

    public final TextView getFirstSymbolView() {
        return firstSymbolView;
    }

    public final ShapeView getShapeView() {
        return shapeView;
    }


}
