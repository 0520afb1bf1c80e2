/*
 * A lighter row holder that keeps only the swipe-reveal root and the hidden-button container,
 * attaching a HiddenButtonClickListener so that a click on that container passes its tag string to
 * the same OrderClickListener type used by OrderItemViewHolder.
 */
package com.renbetra.ui.ordersManager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.renbetra.ViewIds;

public final class OrderSwipeViewHolder extends RecyclerView.ViewHolder {
    private SwipeRevealLayout swipeRevealLayout;
    private View hiddenButtons;

    public OrderSwipeViewHolder(View itemView, OrderItemViewHolder.OrderClickListener callback) {
        super(itemView);

        SwipeRevealLayout cellRoot = (SwipeRevealLayout) itemView.findViewById(ViewIds.cellRoot);
        swipeRevealLayout = cellRoot;
        // Cast to FrameLayout to match the layout, then stored as a plain View because only click
        // handling and the getter need it.
        FrameLayout hiddenButtonsLayout = (FrameLayout) itemView.findViewById(ViewIds.hiddenButtons);
        hiddenButtons = hiddenButtonsLayout;
        hiddenButtons.setOnClickListener(new HiddenButtonClickListener(callback));
    }

    public final View getHiddenButtons() {
        return hiddenButtons;
    }

    public final SwipeRevealLayout getSwipeRevealLayout() {
        return swipeRevealLayout;
    }
}
