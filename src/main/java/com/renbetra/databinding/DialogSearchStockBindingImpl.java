/*
 * Connects the stock search dialog's view model to its recycler. Each change is recorded as a bit
 * in dirtyFlags under a lock and then requests a rebind; the changes are setting the view model, a
 * change to the observed item list, and a full invalidation. executeBindings later takes and
 * clears those bits and pushes only the affected values to the recycler.
 */
package com.renbetra.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;

import com.renbetra.R;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockUiModel;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockViewModel;
import com.renbetra.ui.widgets.recycler.Recycler;
import com.renbetra.ui.widgets.recycler.RecyclerBindings;

public class DialogSearchStockBindingImpl extends DialogSearchStockBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Binding slots of views that have ids: 2 is the button, 3 the text and 4 the search view. Slots
   * 0 and 1, the root and the recycler, are not listed, and mapBindings is asked for 5 slots in
   * all.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.btn_done_dialog, 2);
    sViewsWithIds.put(R.id.tv_stock, 3);
    sViewsWithIds.put(R.id.search_view_dialog, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;

  @Nullable
  private final Recycler stockRecycler;

  // 0x1: items changed, 0x2: view model set, 0x4: rebind everything
  private long dirtyFlags = -1;

  public DialogSearchStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogSearchStockBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of observed fields; field 0 is the item list registered in executeBindings.
    super(bindingComponent, root, 1
        , (Button) bindings[2]
        , (SearchView) bindings[4]
        , (TextView) bindings[3]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.stockRecycler = (Recycler) bindings[1];
    this.stockRecycler.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings pushes both the items and the view
    // model.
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
      setViewModel((SearchStockViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SearchStockViewModel viewModel) {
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
        return onChangeViewModelStocks((ObservableList<SearchStockUiModel>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelStocks(ObservableList<SearchStockUiModel> ViewModelStocks,
      int fieldId) {
    // Only fieldId 0 marks the items dirty; any other id is ignored and returns false.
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
    // The flags are copied and cleared in one locked step, so a change recorded while the bindings
    // run is kept for a later pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableList<SearchStockUiModel> viewModelStocks = null;
    SearchStockViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x7L) != 0) {



        if (viewModel != null) {
          // read viewModel.items
          viewModelStocks = viewModel.getItems();
        }
        // Registering the new list, or null, as field 0 routes its change notifications to
        // onFieldChange. With no view model, the list is null.
        updateRegistration(0, viewModelStocks);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      RecyclerBindings.bindItems(this.stockRecycler, viewModelStocks);
    }
    // Example: a list change alone leaves 0x1. 0x1 & 0x7 is non-zero, so the items are rebound,
    // but 0x1 & 0x6 is zero, so the view model is not passed again.
    if ((dirtyFlags & 0x6L) != 0) {

      RecyclerBindings.bindViewModel(this.stockRecycler, viewModel);
    }
  }
}
