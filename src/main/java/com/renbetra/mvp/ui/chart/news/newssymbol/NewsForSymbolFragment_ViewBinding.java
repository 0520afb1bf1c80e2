/*
 * Binds the same six view ids the news screen uses onto a NewsForSymbolFragment: toolbar, empty
 * label, list, two separators and recent title. unbind nulls those fields again.
 */
package com.renbetra.mvp.ui.chart.news.newssymbol;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetra.R;

public final class NewsForSymbolFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a null here makes a second unbind throw.
   */
  private NewsForSymbolFragment target;

  public NewsForSymbolFragment_ViewBinding(NewsForSymbolFragment target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or the view has the wrong type, so the layout
    // needs all six ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_news, "field 'toolbar'", Toolbar.class);
    target.tvNoNews = Utils.findRequiredViewAsType(source, R.id.tv_no_news_label, "field 'tvNoNews'", TextView.class);
    target.rvStockNews = Utils.findRequiredViewAsType(source, R.id.stock_news_rcv, "field 'rvStockNews'", RecyclerView.class);
    // The separators are bound untyped as View, without a class check.
    target.separatorNewsTitle = Utils.findRequiredView(source, R.id.separator_news_title, "field 'separatorNewsTitle'");
    target.separatorRecentNewsTitle = Utils.findRequiredView(source, R.id.separator_recent_news_title, "field 'separatorRecentNewsTitle'");
    target.tvRecentNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_news_fragment, "field 'tvRecentNewsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsForSymbolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvNoNews = null;
    target.rvStockNews = null;
    target.separatorNewsTitle = null;
    target.separatorRecentNewsTitle = null;
    target.tvRecentNewsTitle = null;
  }
}
