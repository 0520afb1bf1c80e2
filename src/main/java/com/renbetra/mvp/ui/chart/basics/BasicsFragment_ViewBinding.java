/*
 * Binds the twelve InfoFieldView children of a BasicsFragment layout into its fields list, and
 * clears that list again on unbind, under the ButterKnife Unbinder contract.
 */
package com.renbetra.mvp.ui.chart.basics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;
import com.renbetra.ui.custom.InfoFieldView;

public final class BasicsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. After that it is null, which marks the bindings as
   * cleared.
   */
  private BasicsFragment target;

  public BasicsFragment_ViewBinding(BasicsFragment target, View source) {
    this.target = target;

    // The list follows argument order, not layout order: index 0 is f_high, 6 is f_low and 11 is
    // f_eps. Any code that indexes fields depends on this order. Each lookup throws if its id is
    // missing or the view has another type.
    target.fields = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.f_high, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_open, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_week, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_cap, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_pe, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_float, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_low, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_close, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_vol, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_vol_avg, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_shares, "field 'fields'", InfoFieldView.class), Utils.findRequiredViewAsType(source, R.id.f_eps, "field 'fields'", InfoFieldView.class));
  }

  @Override
  public void unbind() {
    BasicsFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fields = null;
  }
}
