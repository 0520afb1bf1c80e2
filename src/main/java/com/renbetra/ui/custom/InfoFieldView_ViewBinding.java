/*
 * Looks up an InfoFieldView's label and value text views in its source view and stores them in the
 * view's fields; unbind releases them again, and a missing id fails during construction.
 */
package com.renbetra.ui.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class InfoFieldView_ViewBinding implements Unbinder {
  private InfoFieldView target;

  public InfoFieldView_ViewBinding(InfoFieldView target, View source) {
    this.target = target;

    target.fieldLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'fieldLabel'", TextView.class);
    target.fieldValue = Utils.findRequiredViewAsType(source, R.id.value, "field 'fieldValue'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoFieldView target = this.target;
    // Unbind works once; the next call finds the target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldLabel = null;
    target.fieldValue = null;
  }
}
