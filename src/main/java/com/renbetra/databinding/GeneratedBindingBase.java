/*
 * Abstract ViewDataBinding subclass that only forwards the binding component, root view and
 * observed-field count to the parent constructor.
 */
package com.renbetra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GeneratedBindingBase extends ViewDataBinding {
  protected GeneratedBindingBase(@NonNull Object bindingComponent, @NonNull View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
