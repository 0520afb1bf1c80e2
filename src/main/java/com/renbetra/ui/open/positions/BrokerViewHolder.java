/*
 * Holds the views of one broker row: the name text, the total-value text and the clickable root,
 * each found once by id when the holder is created. The constructor attaches a
 * BrokerItemClickListener to the root, so the whole row is the click target. The index it reports
 * comes from the tag BrokerAdapter writes at bind time.
 */
package com.renbetra.ui.open.positions;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class BrokerViewHolder extends RecyclerView.ViewHolder {
    private TextView brokerNameView;
    private View rootView;
    private TextView totalValueView;

    /**
     * Receives the adapter position of a clicked broker row.
     */
    public interface BrokerSelectionListener {
        void onBrokerClick(int i);
    }

    public BrokerViewHolder(View itemView, BrokerSelectionListener callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        View findViewById = itemView.findViewById(ViewIds.tv_broker_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.tv_broker_name");
        this.brokerNameView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(ViewIds.cell_position_broker_root);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.cell_position_broker_root");
        // The root view must be a ConstraintLayout in the inflated layout, or this cast throws
        // ClassCastException.
        this.rootView = (ConstraintLayout) findViewById2;
        View findViewById3 = itemView.findViewById(ViewIds.broker_total_value);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.broker_total_value");
        this.totalValueView = (TextView) findViewById3;
        this.rootView.setOnClickListener(new BrokerItemClickListener(callback));
    }

    public final TextView getBrokerNameView() {
        return this.brokerNameView;
    }

    public final View getRootView() {
        return this.rootView;
    }

    public final TextView getTotalValueView() {
        return this.totalValueView;
    }
}
