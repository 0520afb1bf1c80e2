/*
 * Parcels an IntervalItem field by field in a fixed order: high and low as raw doubles, the type
 * string, close and open as doubles, the start-time string, then volume as an int.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelIntervalItem {

  // Class is uninstantiable
  private PaperParcelIntervalItem() {
  }

  static final Parcelable.Creator<IntervalItem> CREATOR =
      new Parcelable.Creator<IntervalItem>() {
        @Override
        public IntervalItem createFromParcel(Parcel source) {
          // Raw readDouble and readInt carry no null marker, unlike the boxed reads in the sibling
          // classes. Each read must match the width of the write at the same position: a double
          // read where an int was written misreads every value after it.
          double high = source.readDouble();
          double low = source.readDouble();
          String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          double close = source.readDouble();
          double open = source.readDouble();
          String startTime = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          int volume = source.readInt();
          return new IntervalItem(high, low, type, close, open, startTime, volume);
        }

        @Override
        public IntervalItem[] newArray(int size) {
          return new IntervalItem[size];
        }
      };

  static void writeToParcel(
      IntervalItem value, Parcel dest, int flags) {
    dest.writeDouble(value.getHigh());
    dest.writeDouble(value.getLow());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    dest.writeDouble(value.getClose());
    dest.writeDouble(value.getOpen());
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getStartTime(), dest, flags);
    dest.writeInt(value.getVolume());
  }
}
