/*
 * Reports a tap on an account row by reading the position tag from the clicked view and passing it
 * to the selection callback. Negative positions are ignored.
 */
package com.renbetra.ui.orders.account.selections;

import android.view.View;

import com.renbetra.R;
import com.renbetra.di.ViewTagReader;

final class TickClickListener implements View.OnClickListener {
  TickClickListener(AccountViewHolder.AccountSelectionListener callback) {
    this.callback = callback;
  }

  @Override
  public final void onClick(View it) {
    int position = ViewTagReader.companion.getIntTag(R.id.tag_position, it);
    if (position >= 0) {
      this.callback.onAccountSelected(position);
    }

  }

  final AccountViewHolder.AccountSelectionListener callback;
}
