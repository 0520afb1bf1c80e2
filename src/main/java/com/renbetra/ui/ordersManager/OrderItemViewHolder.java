/*
 * Caches the views of one order row (name, description, expiration, status, corner icon, the
 * swipeable root and the hidden-button area) so the adapter can bind data through the getters. It
 * also wires the hidden-button area so that a click reaches the supplied OrderClickListener with
 * the string from that view's tag. The listener is set only once, in the constructor, so a
 * recycled holder keeps the same callback for every row it shows.
 */
package com.renbetra.ui.ordersManager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.renbetra.ViewIds;

public final class OrderItemViewHolder extends RecyclerView.ViewHolder {
    private TextView orderName;
    private TextView orderDescription;
    private TextView orderExpiration;
    private SwipeRevealLayout swipeRevealLayout;
    private ImageView cornerGroupIcon;
    private View hiddenButtons;
    private TextView orderStatus;

    public OrderItemViewHolder(View itemView, OrderClickListener callback) {
        super(itemView);
        TextView nameView = (TextView) itemView.findViewById(ViewIds.tvOrderName);
        this.orderName = nameView;
        TextView descriptionView = (TextView) itemView.findViewById(ViewIds.tvOrderDescription);
        this.orderDescription = descriptionView;
        TextView expirationView = (TextView) itemView.findViewById(ViewIds.tvOrderExpiration);
        this.orderExpiration = expirationView;

        // The root is cast to the swipe-reveal layout; a layout with another view type under this
        // id fails here with ClassCastException.
        SwipeRevealLayout cellRoot = (SwipeRevealLayout) itemView.findViewById(ViewIds.cellRoot);
        this.swipeRevealLayout = cellRoot;
        ImageView cornerView = (ImageView) itemView.findViewById(ViewIds.ivCornerGroup);
        this.cornerGroupIcon = cornerView;
        FrameLayout hiddenButtonsLayout = (FrameLayout) itemView.findViewById(ViewIds.hiddenButtons);
        this.hiddenButtons = hiddenButtonsLayout;
        TextView statusView = (TextView) itemView.findViewById(ViewIds.tvOrderStatus);
        this.orderStatus = statusView;

        // The listener goes on the container view as a whole, so the tag it reads is the
        // container's own tag.
        hiddenButtons.setOnClickListener(new OrderItemClickListener(callback));
    }

    public final View getHiddenButtons() {
        return hiddenButtons;
    }

    public final TextView getOrderDescription() {
        return orderDescription;
    }

    public final TextView getOrderExpiration() {
        return orderExpiration;
    }

    public final ImageView getCornerGroupIcon() {
        return cornerGroupIcon;
    }

    public final TextView getOrderName() {
        return orderName;
    }

    public final TextView getOrderStatus() {
        return orderStatus;
    }

    public final SwipeRevealLayout getSwipeRevealLayout() {
        return swipeRevealLayout;
    }

    /**
     * Receives the tag string of the clicked hidden-button view; OrderSwipeViewHolder uses the
     * same interface.
     */
    public interface OrderClickListener {
        void onOrderClick(String orderObject);
    }
}
