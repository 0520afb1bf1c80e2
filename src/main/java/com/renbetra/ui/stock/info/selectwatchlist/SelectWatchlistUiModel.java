/*
 * Pairs a watchlist name with an observable favorite flag and gives value-style equality, hashing
 * and text over both fields.
 */
package com.renbetra.ui.stock.info.selectwatchlist;

import androidx.databinding.ObservableBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SelectWatchlistUiModel {

    private final String watchlistName;
    /**
     * The flag is held by reference, so a change made through it is seen by every holder of this
     * model without replacing the model.
     */
    private final ObservableBoolean isFavorite;

    public SelectWatchlistUiModel(String watchlistName, ObservableBoolean isFavorite) {
        Intrinsics.checkNotNullParameter(watchlistName, "watchlistName");
        Intrinsics.checkNotNullParameter(isFavorite, "isFavorite");

        this.watchlistName = watchlistName;
        this.isFavorite = isFavorite;
    }

    public final String getWatchlistName() {
        return watchlistName;
    }

    public final ObservableBoolean getIsFavorite() {
        return isFavorite;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectWatchlistUiModel) {
                SelectWatchlistUiModel otherWatchlist = (SelectWatchlistUiModel) other;
                // Two models are equal only when both names match and the flags are equal by
                // ObservableBoolean's own equals.
                if (Intrinsics.areEqual(watchlistName, otherWatchlist.watchlistName) && Intrinsics.areEqual(isFavorite, otherWatchlist.isFavorite)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = watchlistName;
        // The hash is 31 times the name's hash plus the flag's hash, over the same two fields that
        // equals compares, so equal models hash alike.
        int result = (name != null ? name.hashCode() : 0) * 31;
        ObservableBoolean favorite = isFavorite;
        return result + (favorite != null ? favorite.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "SelectWatchlistUIModel(watchlistName=" + watchlistName + ", isFavorite=" + isFavorite + ")";
    }
}
