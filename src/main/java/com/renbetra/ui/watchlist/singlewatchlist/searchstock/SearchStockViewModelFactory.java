package com.renbetra.ui.watchlist.singlewatchlist.searchstock;

import androidx.lifecycle.a0;
import androidx.lifecycle.c0;

import com.renbetra.data.repository.TabsRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds only SearchStockViewModel, whatever class is requested.
 */
public final class SearchStockViewModelFactory implements c0.b {
    private final TabsRepository tabsRepository;
    private final String tabTitle;

    public SearchStockViewModelFactory(TabsRepository tabsRepository, String tabTitle) {
        Intrinsics.checkNotNullParameter(tabsRepository, "tabsRepository");
        Intrinsics.checkNotNullParameter(tabTitle, "tabTitle");
        this.tabsRepository = tabsRepository;
        this.tabTitle = tabTitle;
    }

    @Override
    public <T extends a0> T a(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Unchecked cast: asking for any other model class fails later, at the caller's use of T.
        return (T) new SearchStockViewModel(this.tabsRepository, this.tabTitle);
    }
}
