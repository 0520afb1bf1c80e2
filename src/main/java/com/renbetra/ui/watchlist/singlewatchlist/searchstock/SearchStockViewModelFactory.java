/*
 * Supplies the ViewModelProvider with a SearchStockViewModel that is built from the repository and
 * tab title captured at construction. Both constructor arguments are null-checked, so every model
 * it creates receives non-null values.
 */
package com.renbetra.ui.watchlist.singlewatchlist.searchstock;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renbetra.data.repository.TabsRepository;

import kotlin.jvm.internal.Intrinsics;

public final class SearchStockViewModelFactory implements ViewModelProvider.Factory {
    private final TabsRepository tabsRepository;
    private final String tabTitle;

    public SearchStockViewModelFactory(TabsRepository tabsRepository, String tabTitle) {
        Intrinsics.checkNotNullParameter(tabsRepository, "tabsRepository");
        Intrinsics.checkNotNullParameter(tabTitle, "tabTitle");
        this.tabsRepository = tabsRepository;
        this.tabTitle = tabTitle;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // The requested class is only null-checked and otherwise ignored, so the unchecked cast
        // hands back a SearchStockViewModel whatever type was asked for, and a caller expecting
        // another type fails with ClassCastException where it uses the result.
        return (T) new SearchStockViewModel(this.tabsRepository, this.tabTitle);
    }
}
