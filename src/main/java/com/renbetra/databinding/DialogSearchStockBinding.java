/*
 * Declares the typed views and the view model slot of the stock search dialog's binding. How the
 * view model reaches the views is left to a subclass through the abstract setViewModel. The static
 * inflate methods create the layout without a parent and without attaching it.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renbetra.R;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockViewModel;

/**
 * Dialog for search stock. <p>ViewModel: {@link SearchStockViewModel}
 */
public abstract class DialogSearchStockBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final SearchView searchViewDialog;

  /**
   * Protected so that the subclass can store the value it receives in setViewModel and read it
   * back when it binds.
   */
  protected SearchStockViewModel viewModel;

  /**
   * tvStock is accepted but not kept.
   */
  protected DialogSearchStockBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull Button btnDone, @NonNull SearchView searchViewDialog,
      @NonNull TextView tvStock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.searchViewDialog = searchViewDialog;
  }

  public abstract void setViewModel(@Nullable SearchStockViewModel viewModel);

  @NonNull
  public static DialogSearchStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSearchStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_search_stock, null, false, component);
  }
}
