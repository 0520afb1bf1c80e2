/*
 * Looks up the broker header's name view once, when the holder is created, so binding only has to
 * set its text.
 */
package com.renbetra.ui.orders.account.selections;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;

public final class BrokerHeaderViewHolder extends RecyclerView.ViewHolder {
  public final TextView getBrokerNameView() {
    return this.brokerNameView;
  }

  public BrokerHeaderViewHolder(View itemView) {
    super(itemView);
    View view = itemView.findViewById(R.id.tv_broker_name);
    this.brokerNameView = (TextView)view;
  }

  private TextView brokerNameView;
}
