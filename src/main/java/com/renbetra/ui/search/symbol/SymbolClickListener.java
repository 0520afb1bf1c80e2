/*
 * Turns a click on a symbol row into a position callback. It reads the integer stored under
 * tag_position on the clicked view through ViewTagReader and passes it on; the adapter writes that
 * tag when it binds the row.
 */
package com.renbetra.ui.search.symbol;

import android.view.View;

import com.renbetra.R;
import com.renbetra.di.ViewTagReader;

import kotlin.jvm.internal.Intrinsics;

final class SymbolClickListener implements View.OnClickListener {
    final SymbolViewHolder.OnSymbolClickListener callback;

    SymbolClickListener(SymbolViewHolder.OnSymbolClickListener onSymbolClickListener) {
        this.callback = onSymbolClickListener;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        this.callback.onSymbolClick(ViewTagReader.companion.getIntTag(R.id.tag_position, view));
    }
}
