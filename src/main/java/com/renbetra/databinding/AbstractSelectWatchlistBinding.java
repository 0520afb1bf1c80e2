/*
 * Base class for a selectable watchlist row binding. It keeps three views as final fields (star
 * image, container and label) and two bound variables, a row model and a click handler, which the
 * subclass sets and reads.
 */
package com.renbetra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistUiModel;
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistViewModel;

public abstract class AbstractSelectWatchlistBinding extends ViewDataBinding {

  @NonNull public final ImageView starImage;

  @NonNull public final RelativeLayout container;

  @NonNull public final TextView label;

  /**
   * The subclass sets this through setSelectItem and reads it for the label, the star and clicks;
   * it stays null until set.
   */
  protected SelectWatchlistUiModel mSelectItem;

  protected SelectWatchlistViewModel mSelectHandler;

  protected AbstractSelectWatchlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView starImage, RelativeLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.starImage = starImage;
    this.container = container;
    this.label = label;
  }
}
