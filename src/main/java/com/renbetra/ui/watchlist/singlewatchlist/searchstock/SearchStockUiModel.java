/*
 * Immutable row model for a stock search result that holds a symbol, a company name and an
 * observable favorite flag. The flag is an ObservableBoolean, so data-bound views can react when
 * it is toggled without the model being rebuilt. Equality, hashing and toString cover all three
 * fields.
 */
package com.renbetra.ui.watchlist.singlewatchlist.searchstock;

import androidx.databinding.ObservableBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SearchStockUiModel {
    private final String symbolName;
    private final String companyName;
    private final ObservableBoolean isFavorite;

    public SearchStockUiModel(String symbolName, String companyName, ObservableBoolean isFavorite) {
        // Each check throws at construction on a null argument, so the getters never return null.
        Intrinsics.checkNotNullParameter(symbolName, "symbolName");
        Intrinsics.checkNotNullParameter(companyName, "companyName");
        Intrinsics.checkNotNullParameter(isFavorite, "isFavorite");
        this.symbolName = symbolName;
        this.companyName = companyName;
        this.isFavorite = isFavorite;
    }

    public final String getCompanyName() {
        return this.companyName;
    }

    public final String getSymbolName() {
        return this.symbolName;
    }

    public final ObservableBoolean getIsFavorite() {
        return this.isFavorite;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Two models are equal only when all three fields match, and the favorite flags are
            // compared through their own equals.
            return (obj instanceof SearchStockUiModel) && Intrinsics.areEqual(this.symbolName, ((SearchStockUiModel) obj).symbolName) && Intrinsics.areEqual(this.companyName, ((SearchStockUiModel) obj).companyName) && Intrinsics.areEqual(this.isFavorite, ((SearchStockUiModel) obj).isFavorite);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fields are folded with the usual multiplier of 31, as in ((h(symbol) * 31) +
        // h(company)) * 31 + h(favorite); for example, hashes 2, 3 and 5 give ((2 * 31) + 3) * 31
        // + 5 = 2020.
        int result = ((this.symbolName != null ? this.symbolName.hashCode() : 0) * 31) + (this.companyName != null ? this.companyName.hashCode() : 0);
        return (result * 31) + (this.isFavorite != null ? this.isFavorite.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SearchStockUIModel(symbolName=" + this.symbolName + ", companyName=" + this.companyName + ", isFavorite=" + this.isFavorite + ")";
    }
}
