/*
 * Declares the typed views and the view model slot of the watchlist selection dialog's binding; a
 * subclass implements setViewModel and the binding logic. Both static inflate methods create the
 * dialog_select_watchlist layout with no parent and without attaching it.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renbetra.R;
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistViewModel;

/**
 * Dialog for selecting a watchlist. <p>ViewModel: {@link
 * SelectWatchlistViewModel}
 */
public abstract class DialogSelectWatchlistBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCloseWatchlistDialog;

  @NonNull
  public final TextView tvCompanySelectWatchlist;

  @NonNull
  public final TextView tvSymbolSelectWatchlist;

  /**
   * Set by the subclass in setViewModel and read back whenever the bindings run.
   */
  protected SelectWatchlistViewModel viewModel;

  protected DialogSelectWatchlistBinding(Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView ivCloseWatchlistDialog,
      @NonNull TextView tvCompanySelectWatchlist, @NonNull TextView tvSymbolSelectWatchlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCloseWatchlistDialog = ivCloseWatchlistDialog;
    this.tvCompanySelectWatchlist = tvCompanySelectWatchlist;
    this.tvSymbolSelectWatchlist = tvSymbolSelectWatchlist;
  }

  public abstract void setViewModel(@Nullable SelectWatchlistViewModel viewModel);

  /**
   * Uses the default binding component from DataBindingUtil, so this is the overload to call when
   * no custom component has been installed.
   */
  @NonNull
  public static DialogSelectWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectWatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_select_watchlist, null, false, component);
  }
}
