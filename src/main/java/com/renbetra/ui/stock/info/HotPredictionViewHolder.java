/*
 * Looks up the symbol text view and the row's root layout once per row. The adapter can then set
 * the text and attach the click listener while binding without searching the view tree again.
 */
package com.renbetra.ui.stock.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public final class HotPredictionViewHolder extends RecyclerView.ViewHolder {

    private TextView symbolView;
    private LinearLayout rootLayout;

    public HotPredictionViewHolder(View itemView) {
        super(itemView);
        TextView symbol = (TextView) itemView.findViewById(ViewIds.tv_symbol_hot_predictions);
        this.symbolView = symbol;

        LinearLayout root = (LinearLayout) itemView.findViewById(ViewIds.ll_root_item_hot_prediction);
        this.rootLayout = root;
    }


    public final LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public final TextView getSymbolView() {
        return this.symbolView;
    }


}
