/*
 * Supplies the ViewModel framework with a SelectWatchlistViewModel built from the tabs repository
 * and stock name given at construction.
 */
package com.renbetra.ui.stock.info.selectwatchlist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renbetra.data.repository.TabsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SelectWatchlistViewModelFactory implements ViewModelProvider.Factory {

    private final TabsRepository tabsRepository;
    private final String stockName;

    public SelectWatchlistViewModelFactory(TabsRepository tabsRepository, String stockName) {
        Intrinsics.checkNotNullParameter(tabsRepository, "tabsRepository");
        Intrinsics.checkNotNullParameter(stockName, "stockName");

        this.tabsRepository = tabsRepository;
        this.stockName = stockName;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // modelClass is only null-checked. Each call returns a new SelectWatchlistViewModel cast
        // unchecked to T, whatever class was asked for.
        return (T) new SelectWatchlistViewModel(tabsRepository, stockName);
    }
}
