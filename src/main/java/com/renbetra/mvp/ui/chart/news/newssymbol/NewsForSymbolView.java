package com.renbetra.mvp.ui.chart.news.newssymbol;

import com.renbetra.mvp.bundle.BundleView;

public interface NewsForSymbolView extends BundleView {
    void showEmptyState();

    /**
     * The NewsSymbolAdapter, which the presenter fills directly.
     */
    NewsSymbolAdapter getAdapter();
}
