/*
 * Parcels a DataItem as its date string followed by six boxed numbers: high, low, vwap, close and
 * open as Double, then shareVolume as Integer. CREATOR reads them back in the same order and
 * passes them to the seven-argument constructor.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelDataItem {

  // Class is uninstantiable
  private PaperParcelDataItem() {
  }

  static final Parcelable.Creator<DataItem> CREATOR =
      new Parcelable.Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel source) {
          String date = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          // readNullable pairs with writeNullable, so a missing price, such as a null vwap, comes
          // back as null instead of a number.
          Double high = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          Double low = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          Double vwap = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          Double close = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          Double open = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
          Integer shareVolume = Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER);
          return new DataItem(date, high, low, vwap, close, open, shareVolume);
        }

        @Override
        public DataItem[] newArray(int size) {
          return new DataItem[size];
        }
      };

  static void writeToParcel(
      DataItem value, Parcel dest, int flags) {
    // The write order here defines the layout that createFromParcel reads. A field inserted in one
    // place must be inserted at the same position in the other.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDate(), dest, flags);
    Utils.writeNullable(value.getHigh(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getLow(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getVwap(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getClose(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getOpen(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getShareVolume(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
