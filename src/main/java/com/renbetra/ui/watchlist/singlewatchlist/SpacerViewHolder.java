/*
 * Wraps the blank view that WatchlistAdapter shows as the extra row after the last item; the
 * adapter never binds data to it.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {

   public SpacerViewHolder(@NotNull View view) {
       super(view);
       Intrinsics.checkNotNullParameter(view, "view");
   }

}
