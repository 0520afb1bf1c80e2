/*
 * Writes and reads a ChartDataItem as thirteen fields in a fixed order: symbol, four prices, start
 * time, volume, type, then five indicator values. createFromParcel must consume exactly the
 * sequence that writeToParcel produces, so adding, removing or reordering a field means changing
 * both methods together. Strings pass straight through the string adapter, while every numeric and
 * date field goes through the nullable helpers, which must be paired on both sides.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelChartDataItem {

  private PaperParcelChartDataItem() {
  }

  /**
   * Moves the Date by Java serialization rather than as a raw timestamp.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<>();

  static final Parcelable.Creator<ChartDataItem> CREATOR = new Parcelable.Creator<ChartDataItem>() {
    @Override
    public ChartDataItem createFromParcel(Parcel source) {
      // The read order mirrors writeToParcel field for field, and a mismatch shifts every later
      // value.
      String symbol = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Double open = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double close = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double high = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double low = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Date startDateTime = Utils.readNullable(source, DATE_SERIALIZABLE_ADAPTER);
      Long volume = Utils.readNullable(source, StaticAdapters.LONG_ADAPTER);
      String type = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Double techValue = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double techPercentage = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double macdHistogram = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double macdSignal = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      Double macdValue = Utils.readNullable(source, StaticAdapters.DOUBLE_ADAPTER);
      // Values are passed by position, so the constructor's parameter order must match this list.
      return new ChartDataItem(symbol, open, close, high, low, startDateTime, volume, type, techValue, techPercentage, macdHistogram, macdSignal, macdValue);
    }

    @Override
    public ChartDataItem[] newArray(int size) {
      return new ChartDataItem[size];
    }
  };

  static void writeToParcel(ChartDataItem value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSymbol(), dest, flags);
    Utils.writeNullable(value.getOpen(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getClose(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getHigh(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getLow(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    // The start time may be null here, even though the chart series drops items without one.
    Utils.writeNullable(value.getStartDateTime(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(value.getVolume(), dest, flags, StaticAdapters.LONG_ADAPTER);
    // The type is nullable too, but like the symbol it uses the plain string adapter.
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getType(), dest, flags);
    Utils.writeNullable(value.getTechValue(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getTechPercentage(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getMacdHistogram(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getMacdSignal(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
    Utils.writeNullable(value.getMacdValue(), dest, flags, StaticAdapters.DOUBLE_ADAPTER);
  }
}
