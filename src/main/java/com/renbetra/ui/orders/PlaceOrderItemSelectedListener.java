/*
 * On a spinner selection, runs the order activity's updates in a fixed sequence: limit-price
 * enablement, setting and stop-price visibility, a price-setting reset, stop-price text, estimate
 * and review button.
 */
package com.renbetra.ui.orders;

import android.view.View;
import android.widget.AdapterView;

import java.lang.ref.WeakReference;

public final class PlaceOrderItemSelectedListener implements AdapterView.OnItemSelectedListener {
  public PlaceOrderItemSelectedListener(PlaceOrderActivity view) {
    this.activityRef = new WeakReference<PlaceOrderActivity>(view);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
    PlaceOrderActivity activity = this.activityRef.get();
    if (activity != null) {
      activity.updateLimitPriceEnabled();
      activity.updateSettingPriceVisibility();
      activity.updateStopPriceVisibility();
      activity.resetPriceSetting();
      activity.updateStopPriceText();
      activity.refreshEstimate();
      activity.updateReviewButton();
    }

  }

  /**
   * Clearing the selection triggers no update.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * Weak, so a selection that arrives after the activity is collected does nothing.
   */
  private WeakReference<PlaceOrderActivity> activityRef;
}
