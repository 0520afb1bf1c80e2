/*
 * Mutable value holding three sort flags: ascending, by symbol and by price. Equality and hashing
 * cover all three flags, so a SettingsModel that contains a SortOrder also compares by them.
 */
package com.renbetra.ui.watchlist.singlewatchlist;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SortOrder {
   private boolean isAsc;
   private boolean isSymbol;
   private boolean isPrice;

   public final boolean isAsc() {
      return this.isAsc;
   }

   public final void setAsc(boolean isAsc) {
      this.isAsc = isAsc;
   }

   public final boolean isPrice() {
      return this.isPrice;
   }

   public final void setPrice(boolean isPrice) {
      this.isPrice = isPrice;
   }

   public final boolean isSymbol() {
      return this.isSymbol;
   }

   public final void setSymbol(boolean isSymbol) {
      this.isSymbol = isSymbol;
   }

   public SortOrder(boolean isAsc, boolean isSymbol, boolean isPrice) {
      this.isAsc = isAsc;
      this.isSymbol = isSymbol;
      this.isPrice = isPrice;
   }

   // Uses false for every argument whose bit is set in mask
   public SortOrder(boolean isAsc, boolean isSymbol, boolean isPrice, int mask, DefaultConstructorMarker marker) {
      // Mask 7 sets bits 1, 2 and 4, so every flag becomes false whatever the arguments;
      // SettingsModel uses this form for its default sort order.
      this((mask & 1) != 0 ? false : isAsc,
            (mask & 2) != 0 ? false : isSymbol,
            (mask & 4) != 0 ? false : isPrice);
   }

   /**
    * Equivalent to new SortOrder(false, false, false), because mask 7 clears all three flags.
    */
   public SortOrder() {
      this(false, false, false, 7, (DefaultConstructorMarker)null);
   }

   @NotNull
   @Override
   public String toString() {
      return "SortOrder(isAsc=" + this.isAsc + ", isSymbol=" + this.isSymbol + ", isPrice=" + this.isPrice + ")";
   }

   @Override
   public int hashCode() {
      // Computes ((asc*31) + symbol)*31 + price. For example, only isAsc true gives 961, only
      // isPrice true gives 1, and all false gives 0.
      int result = (this.isAsc ? 1 : 0) * 31;
      result = (result + (this.isSymbol ? 1 : 0)) * 31;
      return result + (this.isPrice ? 1 : 0);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this != other) {
         if (other instanceof SortOrder) {
            SortOrder that = (SortOrder)other;
            if (this.isAsc == that.isAsc && this.isSymbol == that.isSymbol && this.isPrice == that.isPrice) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
