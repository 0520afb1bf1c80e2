/*
 * Abstract data binding base for a stock search row, exposing its icon, root layout, title and
 * subtitle views and holding the two binding variables that a concrete subclass sets and reads in
 * its bindings.
 */
package com.renbetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockUiModel;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockViewModel;

public abstract class SearchStockItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;
  @NonNull
  public final RelativeLayout itemRoot;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView subtitle;

  /**
   * Both variables start null and stay so until a subclass assigns them, so a binding exists
   * before either value is supplied.
   */
  protected SearchStockUiModel adapter;
  protected SearchStockViewModel viewModel;

  protected SearchStockItemBinding(@NonNull Object bindingComponent, @NonNull View root,
      int localFieldCount, @NonNull ImageView icon, @NonNull RelativeLayout itemRoot,
      @NonNull TextView title, @NonNull TextView subtitle) {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.itemRoot = itemRoot;
    this.title = title;
    this.subtitle = subtitle;
  }
}
