/*
 * After each edit in a field it watches, asks the order activity to refresh price-setting
 * visibility, the estimate and the review button, in that order.
 */
package com.renbetra.ui.orders;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

public final class PlaceOrderFieldsTextWatcher implements TextWatcher {
  public PlaceOrderFieldsTextWatcher(PlaceOrderActivity view) {
    this.activityRef = new WeakReference<PlaceOrderActivity>(view);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    PlaceOrderActivity activity = this.activityRef.get();
    // If the activity has already been collected, the edit is ignored.
    if (activity != null) {
      activity.updateSettingPriceVisibility();
      activity.refreshEstimate();
      activity.updateReviewButton();
    }

  }

  private WeakReference<PlaceOrderActivity> activityRef;
}
