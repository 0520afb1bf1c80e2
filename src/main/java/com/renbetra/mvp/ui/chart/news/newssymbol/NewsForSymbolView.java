package com.renbetra.mvp.ui.chart.news.newssymbol;

import com.renbetra.mvp.bundle.BundleView;

public interface NewsForSymbolView extends BundleView {
    void showEmptyState();

    /**
     * Despite its name, this returns the NewsSymbolAdapter.
     */
    NewsSymbolAdapter getPresenter();
}
