/*
 * Turns a click on an account row into a selection callback. It passes on the string read through
 * ViewTagReader from the view's tag_value tag, which SelectAccountAdapter sets to the row's
 * account number when it binds the row.
 */
package com.renbetra.ui.select.place.order.detail.accounts;

import android.view.View;

import com.renbetra.R;
import com.renbetra.di.ViewTagReader;

import kotlin.jvm.internal.Intrinsics;

final class AccountClickListener implements View.OnClickListener {
    final AccountViewHolder.OnAccountSelectedListener callback;

    AccountClickListener(AccountViewHolder.OnAccountSelectedListener onAccountSelectedListener) {
        this.callback = onAccountSelectedListener;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        this.callback.onAccountSelected(ViewTagReader.companion.getStringTag(R.id.tag_value, view));
    }
}
