/*
 * Account row that shows selection with a tick image. Taps on the whole row are reported through a
 * TickClickListener built from the same callback.
 */
package com.renbetra.ui.orders.account.selections;

import android.view.View;
import android.widget.ImageView;

import com.renbetra.ViewIds;

public final class AccountTickViewHolder extends AccountViewHolder {
  public final ImageView getTickView() {
    return this.tickView;
  }

  public AccountTickViewHolder(View itemView, AccountSelectionListener callback) {
    super(itemView, callback);

    View view = itemView.findViewById(ViewIds.cell_account_tick);
    this.tickView = (ImageView)view;
    this.getRootView().setOnClickListener(new TickClickListener(callback));
  }

  private ImageView tickView;
}
