/*
 * Value object for one watchlist pager tab, with a renamable name and a fixed favorite flag;
 * equals and hashCode cover both fields, while getTabNameHash covers only the name.
 */
package com.renbetra.ui.watchlist;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Encapsulates tab item information. Holds tab name and favorite flag
 */
public final class PagerTabItem {

    @NonNull
    private String tabName;

    private boolean isFavoriteFlag;


    public PagerTabItem(@NonNull String tabName, boolean isFavoriteFlag) {
        this.tabName = tabName;
        this.isFavoriteFlag = isFavoriteFlag;
    }

    /**
     * The name's String hash widened to long, so it changes after setTabName and two different
     * names can share it; the name "a" gives 97.
     */
    public final long getTabNameHash() {
        return (long)this.tabName.hashCode();
    }

    @NonNull
    public final String getTabName() {
        return this.tabName;
    }

    public final boolean isFavorite() {
        return this.isFavoriteFlag;
    }

    /**
     * Renaming changes equals and hashCode, so an item must not be renamed while it is a key in a
     * hash-based collection.
     */
    public final void setTabName(@NonNull String tabName) {
        this.tabName = tabName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PagerTabItem) {
                PagerTabItem otherItem = (PagerTabItem)other;
                if (Intrinsics.areEqual(this.tabName, otherItem.tabName) && this.isFavoriteFlag == otherItem.isFavoriteFlag) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.tabName;
        // Name hash times 31, plus 1 for a favorite: name "a" marked favorite gives 97 * 31 + 1 =
        // 3008.
        int result = (name != null ? name.hashCode() : 0) * 31;
        int favorite = this.isFavoriteFlag ? 1 : 0;
        if (favorite != 0) {
            favorite = 1;
        }

        return result + favorite;
    }

    @NonNull
    @Override
    public String toString() {
        return "PagerTabItem(tabName=" + this.tabName + ", isFavorite=" + this.isFavoriteFlag + ")";
    }

}
