/*
 * Holder for the trailing spacer row. It keeps no view references because the adapter binds
 * nothing to it.
 */
package com.renbetra.ui.screen.home.newsletters.optin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacerViewHolder extends RecyclerView.ViewHolder {

    public SpacerViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
