/*
 * Holds the views of one swipeable position row and wires its two revealed action buttons. The
 * constructor finds each view by id, turns on uniform auto-sizing for the symbol, last-price and
 * average-cost text, and gives cancel and trade one shared click handler. That handler reads the
 * row position that PositionsAdapter stored as a tag on the clicked button, closes the swipe
 * layout and calls onCancel or onTrade on the PositionActionListener.
 */
package com.renbetra.ui.open.positions;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.di.ViewTagReader;

import kotlin.jvm.internal.Intrinsics;

public final class PositionViewHolder extends RecyclerView.ViewHolder {
    private final TextView avgCostView;
    private final View cancelView;
    private final TextView lastPriceView;
    private final TextView shareView;
    private final SwipeRevealLayout swipeLayout;
    private final View tradeView;
    private final TextView symbolView;

    public PositionViewHolder(View itemView, final PositionActionListener callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        View findViewById = itemView.findViewById(ViewIds.cell_position_symbol);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.cell_position_symbol");
        this.symbolView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(ViewIds.avg_cost);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.avg_cost");
        this.avgCostView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(ViewIds.last_price);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.last_price");
        this.lastPriceView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(ViewIds.cell_share);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.cell_share");
        this.shareView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(ViewIds.position_root);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.position_root");
        View findViewById6 = itemView.findViewById(ViewIds.tv_cancel_position);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.tv_cancel_position");
        this.cancelView = findViewById6;
        View findViewById7 = itemView.findViewById(ViewIds.tv_trade_position);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.tv_trade_position");
        this.tradeView = findViewById7;
        View findViewById8 = itemView.findViewById(ViewIds.cell_root);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.cell_root");
        this.swipeLayout = (SwipeRevealLayout) findViewById8;
        // Type 1 is TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, so the text scales to fit its
        // view.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.symbolView, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.lastPriceView, 1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this.avgCostView, 1);
        // Built once per holder and shared by both buttons; the clicked view's id decides which
        // action runs.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ViewTagReader.TagAccessor tagAccessor = ViewTagReader.companion;
                int position = tagAccessor.getIntTag(R.id.tag_position, view);
                // Closed with animation before dispatching, so either action leaves the row swiped
                // shut.
                getSwipeLayout().close(true);
                int id = view.getId();
                // Any other view id is ignored once the layout has closed. The tag value goes to
                // the listener as read.
                if (id != R.id.tv_cancel_position) {
                    if (id == R.id.tv_trade_position) {
                        callback.onTrade(position);
                    }
                } else {
                    callback.onCancel(position);
                }
            }
        };
        this.cancelView.setOnClickListener(onClick);
        this.tradeView.setOnClickListener(onClick);
    }

    public final TextView getAvgCostView() {
        return this.avgCostView;
    }

    public final View getCancelView() {
        return this.cancelView;
    }

    public final View getTradeView() {
        return this.tradeView;
    }

    public final TextView getLastPriceView() {
        return this.lastPriceView;
    }

    public final TextView getShareView() {
        return this.shareView;
    }

    public final SwipeRevealLayout getSwipeLayout() {
        return this.swipeLayout;
    }

    public final TextView getSymbolView() {
        return this.symbolView;
    }

    /**
     * Receives the row position for a trade or cancel tap on a swiped position row.
     */
    public interface PositionActionListener {
        void onTrade(int i);

        void onCancel(int i);
    }
}
