/*
 * Binds a layout whose FrameLayout root holds one required WatchlistWidget, and exposes the root
 * and the widget once both are found.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbetra.R;
import com.renbetra.ui.watchlist.widget.WatchlistWidget;

public final class ItemWatchlistConstraintBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final WatchlistWidget widget;

  private ItemWatchlistConstraintBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout container, @NonNull WatchlistWidget widget) {
    this.root = root;
    this.widget = widget;
  }

  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemWatchlistConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach disabled and added afterwards. Parent must therefore be
    // non-null whenever attachToParent is true; a null parent works only for detached inflation.
    View root = inflater.inflate(R.layout.item_watchlist_constraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchlistConstraintBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, so the exception names the missing view. The root itself
    // must be a FrameLayout or the cast throws ClassCastException.
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.watchlist_widget;
      WatchlistWidget widget = rootView.findViewById(R.id.watchlist_widget);
      if (widget == null) {
        break missingId;
      }

      return new ItemWatchlistConstraintBinding((FrameLayout) rootView, container, widget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
