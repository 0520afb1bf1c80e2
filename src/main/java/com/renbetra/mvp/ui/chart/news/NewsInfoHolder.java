/*
 * Reuses NewsViewHolder unchanged, passing the item view and click callback straight to its
 * constructor.
 */
package com.renbetra.mvp.ui.chart.news;

import android.view.View;

import com.renbetra.ui.stock.info.NewsViewHolder;

public final class NewsInfoHolder extends NewsViewHolder {
  public NewsInfoHolder(View view, NewsViewHolder.NewsClickCallback callback) {
    super(view, callback);
  }
}
