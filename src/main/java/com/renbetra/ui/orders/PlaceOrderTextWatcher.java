/*
 * Watches the price field. After each edit it passes the new text to the order activity's
 * onPriceChanged, then refreshes price-setting visibility.
 */
package com.renbetra.ui.orders;

import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

public final class PlaceOrderTextWatcher implements TextWatcher {
  public PlaceOrderTextWatcher(PlaceOrderActivity view) {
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
    if (activity != null) {
      // String.valueOf turns a null Editable into the text "null" instead of throwing.
      activity.onPriceChanged(String.valueOf(s));
      activity.updateSettingPriceVisibility();
    }

  }

  private WeakReference<PlaceOrderActivity> activityRef;
}
