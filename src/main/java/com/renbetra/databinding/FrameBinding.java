/*
 * Data binding class for a layout whose only bound view is its FrameLayout root; it declares no
 * variables and observes no fields, so a rebind only clears its dirty flag. Construction maps the
 * root, tags it and marks everything dirty so that the first executeBindings pass runs.
 */
package com.renbetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding extends GeneratedBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout frameRoot;

  /**
   * Nonzero means bindings are pending; invalidateAll sets it to 1 and executeBindings resets it
   * to 0.
   */
  private long mDirtyFlags = -1L;

  public FrameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings with a count of 1 and no includes or id map returns a one-slot array holding the
    // root view.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FrameBinding(
    @NonNull DataBindingComponent bindingComponent,
    @NonNull View root,
    @NonNull
    Object[] bindings) {
    super(bindingComponent, root, 0);
    this.frameRoot = (FrameLayout) bindings[0];
    // Clears the layout tag on the root before setRootTag stores this binding there.
    this.frameRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // synchronized guards mDirtyFlags, since hasPendingBindings and executeBindings read or write
    // it as well.
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
