/*
 * Forwards focus changes of the watched view to the order activity's onPriceFocusChanged, with the
 * view and its new focus state.
 */
package com.renbetra.ui.orders;

import android.view.View;

import java.lang.ref.WeakReference;

public final class PlaceOrderFocusListener implements View.OnFocusChangeListener {
  public PlaceOrderFocusListener(PlaceOrderActivity view) {
    this.activityRef = new WeakReference<PlaceOrderActivity>(view);
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    PlaceOrderActivity activity = this.activityRef.get();
    // If the activity has been collected, the focus change is dropped.
    if (activity != null) {
      activity.onPriceFocusChanged(view, hasFocus);
    }

  }

  // Weak so the listener does not keep the activity alive.
  private WeakReference<PlaceOrderActivity> activityRef;
}
