/*
 * Connects the watchlist selection dialog's view model to its recycler of watchlist items.
 * setViewModel, changes to the observed item list and invalidateAll each set a bit in dirtyFlags
 * under a lock and ask for a rebind. executeBindings then takes and clears the bits and updates
 * only what they cover: the item list for any bit, and the view model only for 0x2 or 0x4.
 */
package com.renbetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;

import com.renbetra.R;
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistUiModel;
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistViewModel;
import com.renbetra.ui.widgets.recycler.Recycler;
import com.renbetra.ui.widgets.recycler.RecyclerBindings;

public class DialogSelectWatchlistBindingImpl extends DialogSelectWatchlistBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots for views that have ids: 2 is the close icon, 3 the symbol text and 4 the company text.
   * Slots 0 and 1, the root and the recycler, are not listed, and mapBindings is asked for 5 slots
   * in all.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_close_watchlist_dialog, 2);
    sViewsWithIds.put(R.id.tv_symbol_select_watchlist, 3);
    sViewsWithIds.put(R.id.tv_company_select_watchlist, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  @Nullable
  private final Recycler watchlistRecycler;

  // 0x1: items changed, 0x2: view model set, 0x4: rebind everything
  private long dirtyFlags = -1;

  public DialogSelectWatchlistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogSelectWatchlistBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 4 goes to the company text and slot 3 to the symbol text, matching the map above even
    // though the parameter order is reversed.
    super(bindingComponent, root, 1
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.watchlistRecycler = (Recycler) bindings[1];
    this.watchlistRecycler.setTag(null);
    setRootTag(root);
    // Sets only 0x4, which still falls within both masks used in executeBindings, so the first
    // pass binds both the items and the view model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the binding id of the viewModel variable
    if (2 == variableId) {
      setViewModel((SelectWatchlistViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SelectWatchlistViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStocks((ObservableList<SelectWatchlistUiModel>) object, fieldId);
    }
    return false;
  }

  /**
   * Handles the item list registered as field 0. Only fieldId 0 marks it dirty, and any other id
   * returns false.
   */
  private boolean onChangeViewModelStocks(ObservableList<SelectWatchlistUiModel> ViewModelItems,
      int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags in one locked step keeps a change recorded during this pass
    // for a later one instead of dropping it.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableList<SelectWatchlistUiModel> viewModelItems = null;
    SelectWatchlistViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.items
          viewModelItems = viewModel.getItems();
        }
        // Watches the current list, or null when there is no view model, so later changes to the
        // list reach onFieldChange.
        updateRegistration(0, viewModelItems);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      RecyclerBindings.bindItems(this.watchlistRecycler, viewModelItems);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      RecyclerBindings.bindViewModel(this.watchlistRecycler, viewModel);
    }
  }
}
