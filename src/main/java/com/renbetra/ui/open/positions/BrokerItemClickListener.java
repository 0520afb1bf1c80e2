/*
 * Click handler for a broker row: reads the position tag that BrokerAdapter set on the row's root
 * view and forwards it to the BrokerSelectionListener.
 */
package com.renbetra.ui.open.positions;

import android.view.View;

import com.renbetra.R;
import com.renbetra.di.ViewTagReader;

import kotlin.jvm.internal.Intrinsics;

final class BrokerItemClickListener implements View.OnClickListener {
    final BrokerViewHolder.BrokerSelectionListener callback;

    BrokerItemClickListener(BrokerViewHolder.BrokerSelectionListener brokerSelectionListener) {
        this.callback = brokerSelectionListener;
    }

    @Override
    public final void onClick(View it) {
        ViewTagReader.TagAccessor tagAccessor = ViewTagReader.companion;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        int position = tagAccessor.getIntTag(R.id.tag_position, it);
        // Negative tag values are dropped, so only positions of zero or more reach the listener.
        if (position >= 0) {
            this.callback.onBrokerClick(position);
        }
    }
}
