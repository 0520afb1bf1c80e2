/*
 * Binds an AppSearchBar's search icon and filter search view from a source view, and nulls them
 * again on unbind; both lookups are required, so a layout lacking either id fails at construction.
 */
package com.renbetra.ui.custom;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class AppSearchBar_ViewBinding implements Unbinder {
  private AppSearchBar target;

  public AppSearchBar_ViewBinding(AppSearchBar target, View source) {
    this.target = target;

    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", FilterSearchView.class);
  }

  @Override
  public void unbind() {
    AppSearchBar target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchIcon = null;
    target.searchView = null;
  }
}
