/*
 * Holds the views of one broker header row. The constructor finds and casts the name text and the
 * two action icons once, and the adapter reads them through the getters to set the title and click
 * listeners on every bind.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public final class BrokerViewHolder extends RecyclerView.ViewHolder {
    private TextView brokerNameView;
    private ImageView unlinkIcon;
    private ImageView relinkIcon;

    public TextView getBrokerNameView() {
        return this.brokerNameView;
    }

    public ImageView getRelinkIcon() {
        return this.relinkIcon;
    }

    public ImageView getUnlinkIcon() {
        return this.unlinkIcon;
    }

    public BrokerViewHolder(View itemView) {
        super(itemView);
        View it = itemView.findViewById(ViewIds.tv_broker_name);
        this.brokerNameView= ((TextView)it);
        View it2 = itemView.findViewById(ViewIds.iv_unlink);
        this.unlinkIcon= ((ImageView)it2);
        View it3 = itemView.findViewById(ViewIds.iv_relink);
        this.relinkIcon= ((ImageView)it3);
    }
}
