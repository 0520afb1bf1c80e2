/*
 * Holds the two text views of an order-list header row, looked up once by id when the holder is
 * created, so binding code can fill them through the getters without repeated lookups.
 */
package com.renbetra.ui.ordersManager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public final class OrderHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView orderHeader;

    private final TextView orderHeaderDays;

    public OrderHeaderViewHolder(View itemView) {
        super(itemView);
        // The cast expects a TextView under this id in the inflated layout; any other view type
        // there throws ClassCastException.
        TextView headerView = (TextView) itemView.findViewById(ViewIds.tvOrderHeader);
        this.orderHeader = headerView;
        TextView headerDaysView = (TextView) itemView.findViewById(ViewIds.tvOrderHeaderDays);
        this.orderHeaderDays = headerDaysView;

    }


    public final TextView getOrderHeader() {
        return orderHeader;
    }

    public final TextView getOrderHeaderDays() {
        return orderHeaderDays;
    }

}
