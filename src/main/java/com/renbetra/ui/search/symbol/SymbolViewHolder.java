/*
 * Caches the symbol text, name text and root view of one search result row, and makes the root
 * report clicks. The adapter fills in the texts and tags the root with its position on each bind.
 * On a click, SymbolClickListener reads that tag and forwards the position to
 * OnSymbolClickListener.
 */
package com.renbetra.ui.search.symbol;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SymbolViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    private TextView symbolText;

    @NotNull
    private TextView nameText;

    @NotNull
    private View rootView;

    public SymbolViewHolder(@NotNull View itemView, @NotNull OnSymbolClickListener callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        TextView textView = itemView.findViewById(ViewIds.cell_symbol);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.cell_symbol");
        this.symbolText = textView;
        TextView textView2 = itemView.findViewById(ViewIds.cell_name);
        Intrinsics.checkNotNullExpressionValue(textView2, "itemView.cell_name");
        this.nameText = textView2;
        ConstraintLayout layout = itemView.findViewById(ViewIds.cell_root);
        Intrinsics.checkNotNullExpressionValue(layout, "itemView.cell_root");
        this.rootView = layout;
        // The listener is attached once per holder, not on each bind. It therefore reads the
        // position from the view tag at click time rather than capturing it, so recycled rows
        // report the row they currently show.
        this.rootView.setOnClickListener(new SymbolClickListener(callback));
    }

    @NotNull
    public final View getRootView() {
        return this.rootView;
    }

    @NotNull
    public final TextView getNameText() {
        return this.nameText;
    }

    @NotNull
    public final TextView getSymbolText() {
        return this.symbolText;
    }

    /**
     * Receives the position tagged on the clicked row. The adapter's getSymbolAt turns that
     * position into a symbol string.
     */
    public interface OnSymbolClickListener {
        void onSymbolClick(int position);
    }
}
