/*
 * Resolves an inflated view to the binding class of its layout for the data binding library.
 * getDataBinder first turns a layout resource id into a small local number through layoutIds. The
 * view's tag must then equal the string recorded for that layout before the matching binding is
 * constructed. getLayoutId turns a tag string back into its layout id through layoutTags. Layouts
 * outside these five yield null or 0.
 */
package com.renbetra;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renbetra.databinding.DialogSearchStockBindingImpl;
import com.renbetra.databinding.DialogSelectWatchlistBindingImpl;
import com.renbetra.databinding.FrameBinding;
import com.renbetra.databinding.ItemSelectWatchlistBinding;
import com.renbetra.databinding.SearchStockItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static final int LAYOUT_DIALOGSEARCHSTOCK = 1;

  private static final int LAYOUT_DIALOGSELECTWATCHLIST = 2;

  private static final int LAYOUT_ITEMRECYCLERLOADINGSPINNER = 3;

  private static final int LAYOUT_ITEMSEARCHSTOCK = 4;

  private static final int LAYOUT_ITEMSELECTWATCHLIST = 5;

  /**
   * Maps R.layout ids to the local numbers 1 to 5. SparseIntArray.get returns 0 for an id that was
   * never put here, which is why callers test for a value above 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.dialog_search_stock, LAYOUT_DIALOGSEARCHSTOCK);
    layoutIds.put(R.layout.dialog_select_watchlist, LAYOUT_DIALOGSELECTWATCHLIST);
    layoutIds.put(R.layout.item_recycler_loading_spinner, LAYOUT_ITEMRECYCLERLOADINGSPINNER);
    layoutIds.put(R.layout.item_search_stock, LAYOUT_ITEMSEARCHSTOCK);
    layoutIds.put(R.layout.item_select_watchlist, LAYOUT_ITEMSELECTWATCHLIST);
  }

  /**
   * Maps each layout's tag string to its R.layout id, the reverse direction that getLayoutId uses.
   */
  private static final java.util.HashMap<String, Integer> layoutTags = new java.util.HashMap<String, Integer>(5);

  static {
    layoutTags.put("layout/dialog_search_stock_0", R.layout.dialog_search_stock);
    layoutTags.put("layout/dialog_select_watchlist_0", R.layout.dialog_select_watchlist);
    layoutTags.put("layout/item_recycler_loading_spinner_0", R.layout.item_recycler_loading_spinner);
    layoutTags.put("layout/item_search_stock_0", R.layout.item_search_stock);
    layoutTags.put("layout/item_select_watchlist_0", R.layout.item_select_watchlist);
  }

  @Override
  @SuppressWarnings("unchecked")
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.item_search_stock this yields 4, and the view is bound only if its tag
    // is exactly "layout/item_search_stock_0". Any layout not listed yields 0, and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view of one of these layouts that carries no tag cannot be matched, so this throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGSEARCHSTOCK: {
          if ("layout/dialog_search_stock_0".equals(tag)) {
            return new DialogSearchStockBindingImpl(component, view);
          }
          // A tag that does not match the layout id means the view and the id disagree, so the
          // view is rejected rather than bound with the wrong class.
          throw new IllegalArgumentException("The tag for dialog_search_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTWATCHLIST: {
          if ("layout/dialog_select_watchlist_0".equals(tag)) {
            return new DialogSelectWatchlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_watchlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECYCLERLOADINGSPINNER: {
          if ("layout/item_recycler_loading_spinner_0".equals(tag)) {
            return new FrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recycler_loading_spinner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHSTOCK: {
          if ("layout/item_search_stock_0".equals(tag)) {
            return new SearchStockItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTWATCHLIST: {
          if ("layout/item_select_watchlist_0".equals(tag)) {
            return new ItemSelectWatchlistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_watchlist is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // Reads the tag of the first view only. For any layout, the method either throws on a missing
    // tag or returns null, since no case here builds a binding from several views.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag names the layout as "layout/<name>_0"; 0 means not a layout of this module.
    Integer layoutId = tag == null ? null : layoutTags.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all has a name here; every other id gives null.
    return localId == BR._all ? "_all" : null;
  }
}
