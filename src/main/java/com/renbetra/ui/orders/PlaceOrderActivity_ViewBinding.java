/*
 * Binds the order screen's views. The constructor puts the toolbar into the activity's field and
 * gives the account-edit view a debounced click handler that calls onAccountEditClicked. unbind
 * undoes both and may run only once.
 */
package com.renbetra.ui.orders;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  /**
   * Kept so unbind can later remove the click listener from this same view.
   */
  private View accountEditView;

  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.account_edit, "method 'onAccountEditClicked'");
    accountEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAccountEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    accountEditView.setOnClickListener(null);
    accountEditView = null;
  }
}
