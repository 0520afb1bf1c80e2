/*
 * Wires the fragment's continue button to onCloseClicked through a debouncing click listener,
 * keeping the button so unbind can detach the listener and drop both references.
 */
package com.renbetra.ui.authenticate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class DefaultAccountFragment_ViewBinding implements Unbinder {
  private DefaultAccountFragment target;

  private View continueButton;

  public DefaultAccountFragment_ViewBinding(final DefaultAccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onCloseClicked'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails fast here, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
