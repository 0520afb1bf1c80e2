/*
 * Connects a BasePreFilterFragment to its watch-list layout. The constructor fills the fragment's
 * list, column, paging and sort-indicator fields, installs debounced click listeners that forward
 * to the fragment's paging and sort handlers, and groups the paging arrows into two lists. The
 * eight clickable views are also kept in this object so unbind can detach their listeners after
 * nulling the fragment fields. Every lookup is required, so construction needs the inflated layout
 * and fails on a missing id.
 */
package com.renbetra.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetra.R;

public class BasePreFilterFragment_ViewBinding implements Unbinder {
  private BasePreFilterFragment target;

  /**
   * Each of these eight fields holds a view whose click listener is set in the constructor, and is
   * kept only so unbind can remove that listener.
   */
  private View nextView;

  private View previousView;

  private View firstView;

  private View lastView;

  private View symbolColumnView;

  private View volumeColumnView;

  private View changeColumnView;

  private View lastPriceColumnView;

  /**
   * target is final because the anonymous listeners below capture it and call the fragment's
   * handlers directly.
   */
  public BasePreFilterFragment_ViewBinding(final BasePreFilterFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each block below looks up one clickable view, records it in its
    // field, then sets its listener.
    View view;
    target.mWatchListRcv = Utils.findRequiredViewAsType(source, R.id.watchlist_rcv, "field 'mWatchListRcv'", RecyclerView.class);
    target.mColumnRootV = Utils.findRequiredView(source, R.id.watchlist_column_root, "field 'mColumnRootV'");
    target.mEmptyV = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyV'", TextView.class);
    target.pageTv = Utils.findRequiredViewAsType(source, R.id.watchlist_page, "field 'pageTv'", TextView.class);
    target.mProgressV = Utils.findRequiredView(source, R.id.progress_panel, "field 'mProgressV'");
    target.sortSymbolIv = Utils.findRequiredViewAsType(source, R.id.watchlist_column_symbol_sort, "field 'sortSymbolIv'", ImageView.class);
    target.sortVolumeIv = Utils.findRequiredViewAsType(source, R.id.watchlist_column_volume_sort, "field 'sortVolumeIv'", ImageView.class);
    target.sortPriceIv = Utils.findRequiredViewAsType(source, R.id.watchlist_column_price_sort, "field 'sortPriceIv'", ImageView.class);
    target.sortPercentChangeIv = Utils.findRequiredViewAsType(source, R.id.watchlist_column_change_sort, "field 'sortPercentChangeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.watchlist_next, "method 'onNextClicked'");
    nextView = view;
    // Debouncing drops clicks that arrive in quick succession, so a rapid double tap calls
    // onNextClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_previous, "method 'onPreviousClicked'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_first, "method 'onFirstClicked'");
    firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_last, "method 'onLastClicked'");
    lastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLastClicked();
      }
    });
    // The four column headers forward to sort handlers; the sort icons bound above are separate
    // views held as fields, not click targets.
    view = Utils.findRequiredView(source, R.id.watchlist_column_symbol, "method 'onSymbolSortClicked'");
    symbolColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSymbolSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_column_volume, "method 'onVolumeSortClicked'");
    volumeColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVolumeSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_column_change, "method 'onPercentChangeSortClicked'");
    changeColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPercentChangeSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_column_last_price, "method 'onPriceSortClicked'");
    lastPriceColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPriceSortClicked();
      }
    });
    // The first and previous arrows are looked up again here as ImageViews; being required,
    // neither can be null, so listFilteringNull always yields two views, first then previous.
    target.previousNavigatorViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.watchlist_first, "field 'previousNavigatorViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.watchlist_previous, "field 'previousNavigatorViews'", ImageView.class));
    // The same for the forward pair, ordered last then next, so each direction's two arrows sit in
    // one list.
    target.nextNavigatorViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.watchlist_last, "field 'nextNavigatorViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.watchlist_next, "field 'nextNavigatorViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    // The target is copied, checked and cleared before anything else, so a repeated unbind throws
    // instead of running twice.
    BasePreFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it no longer holds views from a destroyed layout.
    target.mWatchListRcv = null;
    target.mColumnRootV = null;
    target.mEmptyV = null;
    target.pageTv = null;
    target.mProgressV = null;
    target.sortSymbolIv = null;
    target.sortVolumeIv = null;
    target.sortPriceIv = null;
    target.sortPercentChangeIv = null;
    target.previousNavigatorViews = null;
    target.nextNavigatorViews = null;

    // The listeners are removed because each one captures the fragment; left on the views, they
    // would keep the fragment reachable from the view tree.
    nextView.setOnClickListener(null);
    nextView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    firstView.setOnClickListener(null);
    firstView = null;
    lastView.setOnClickListener(null);
    lastView = null;
    symbolColumnView.setOnClickListener(null);
    symbolColumnView = null;
    volumeColumnView.setOnClickListener(null);
    volumeColumnView = null;
    changeColumnView.setOnClickListener(null);
    changeColumnView = null;
    lastPriceColumnView.setOnClickListener(null);
    lastPriceColumnView = null;
  }
}
