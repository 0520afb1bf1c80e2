/*
 * Holds the display settings for one watchlist tab: a tab title, three boolean choices and a
 * SortOrder, with value equality so that two models with the same fields compare equal.
 * WatchlistAdapter reads the three flags when binding each row and reads the title when building
 * row ids. Only sortOrder is fixed after construction; the title and flags can be changed in place
 * through the setters.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SettingsModel {
   @NotNull
   private String tabTitle;
   /**
    * Read by WatchlistAdapter when binding a row: true picks display type 1 and false picks type
    * 2.
    */
   private boolean isPriceDisplayFirstOptionTrue;
   /**
    * True puts the symbol text before the name text in each row's labels; false reverses them.
    */
   private boolean isDisplayOrderFirstOptionTrue;
   /**
    * Passed unchanged to the row widget's setColorConfig.
    */
   private boolean isColorOrderFirstOptionTrue;
   @NotNull
   private final SortOrder sortOrder;

   @NotNull
   public final String getTabTitle() {
      return this.tabTitle;
   }

   public final void setTabTitle(@NotNull String tabTitle) {
      Intrinsics.checkNotNullParameter(tabTitle, "<set-?>");
      this.tabTitle = tabTitle;
   }

   public final boolean isPriceDisplayFirstOptionTrue() {
      return this.isPriceDisplayFirstOptionTrue;
   }

   public final void setPriceDisplayFirstOptionTrue(boolean isPriceDisplayFirstOptionTrue) {
      this.isPriceDisplayFirstOptionTrue = isPriceDisplayFirstOptionTrue;
   }

   public final boolean isDisplayOrderFirstOptionTrue() {
      return this.isDisplayOrderFirstOptionTrue;
   }

   public final void setDisplayOrderFirstOptionTrue(boolean isDisplayOrderFirstOptionTrue) {
      this.isDisplayOrderFirstOptionTrue = isDisplayOrderFirstOptionTrue;
   }

   public final boolean isColorOrderFirstOptionTrue() {
      return this.isColorOrderFirstOptionTrue;
   }

   public final void setColorOrderFirstOptionTrue(boolean isColorOrderFirstOptionTrue) {
      this.isColorOrderFirstOptionTrue = isColorOrderFirstOptionTrue;
   }

   @NotNull
   public final SortOrder getSortOrder() {
      return this.sortOrder;
   }

   public SettingsModel(@NotNull String tabTitle, boolean isPriceDisplayFirstOptionTrue, boolean isDisplayOrderFirstOptionTrue, boolean isColorOrderFirstOptionTrue, @NotNull SortOrder sortOrder) {
      Intrinsics.checkNotNullParameter(tabTitle, "tabTitle");
      Intrinsics.checkNotNullParameter(sortOrder, "sortOrder");
      this.tabTitle = tabTitle;
      this.isPriceDisplayFirstOptionTrue = isPriceDisplayFirstOptionTrue;
      this.isDisplayOrderFirstOptionTrue = isDisplayOrderFirstOptionTrue;
      this.isColorOrderFirstOptionTrue = isColorOrderFirstOptionTrue;
      this.sortOrder = sortOrder;
   }

   // Uses the default value for every argument whose bit is set in mask
   public SettingsModel(String tabTitle, boolean isPriceDisplayFirstOptionTrue, boolean isDisplayOrderFirstOptionTrue, boolean isColorOrderFirstOptionTrue, SortOrder sortOrder, int mask, DefaultConstructorMarker marker) {
      // Bit 1 is never checked, so tabTitle is always taken as given. The defaults are false,
      // false, true and an all-false SortOrder. For example, mask 8 keeps the first two flags and
      // the sort order but forces the color flag to true.
      this(tabTitle,
            (mask & 2) != 0 ? false : isPriceDisplayFirstOptionTrue,
            (mask & 4) != 0 ? false : isDisplayOrderFirstOptionTrue,
            (mask & 8) != 0 ? true : isColorOrderFirstOptionTrue,
            (mask & 16) != 0 ? new SortOrder(false, false, false, 7, null) : sortOrder);
   }

   /**
    * Same as SettingsModel(tabTitle) in Kotlin: every other argument takes its default.
    */
   public SettingsModel(@NotNull String tabTitle) {
      // Mask 30 is 2+4+8+16, so all four arguments after tabTitle are replaced and the false and
      // null passed here are ignored. The result has flags false, false, true and a new all-false
      // SortOrder.
      this(tabTitle, false, false, false, null, 30, null);
   }

   @NotNull
   @Override
   public String toString() {
      return "SettingsModel(tabTitle=" + this.tabTitle + ", isPriceDisplayFirstOptionTrue=" + this.isPriceDisplayFirstOptionTrue + ", isDisplayOrderFirstOptionTrue=" + this.isDisplayOrderFirstOptionTrue + ", isColorOrderFirstOptionTrue=" + this.isColorOrderFirstOptionTrue + ", sortOrder=" + this.sortOrder + ")";
   }

   @Override
   public int hashCode() {
      // Each field is added and the running total is multiplied by 31, with booleans counting as 1
      // or 0. Equal models hash alike because equals compares exactly these five fields. For the
      // default model, with title hash h, this gives h*31^4 + 31, which is h*923521 + 31, and int
      // overflow simply wraps.
      int result = (this.tabTitle != null ? this.tabTitle.hashCode() : 0) * 31;
      result = (result + (this.isPriceDisplayFirstOptionTrue ? 1 : 0)) * 31;
      result = (result + (this.isDisplayOrderFirstOptionTrue ? 1 : 0)) * 31;
      result = (result + (this.isColorOrderFirstOptionTrue ? 1 : 0)) * 31;
      return result + (this.sortOrder != null ? this.sortOrder.hashCode() : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      // The same instance is equal at once. Otherwise the other object must be a SettingsModel
      // with an equal title and sort order and the same three flags. Anything else, null included,
      // gives false.
      if (this != other) {
         if (other instanceof SettingsModel) {
            SettingsModel that = (SettingsModel)other;
            if (Intrinsics.areEqual(this.tabTitle, that.tabTitle) && this.isPriceDisplayFirstOptionTrue == that.isPriceDisplayFirstOptionTrue && this.isDisplayOrderFirstOptionTrue == that.isDisplayOrderFirstOptionTrue && this.isColorOrderFirstOptionTrue == that.isColorOrderFirstOptionTrue && Intrinsics.areEqual(this.sortOrder, that.sortOrder)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
