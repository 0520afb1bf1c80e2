package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.a;
import paperparcel.b.c;
import paperparcel.b.d;
import paperparcel.b.e_2;

final class PaperParcelChartDataItem {

  private PaperParcelChartDataItem() {
  }

  /**
   * Fields are read in exactly the order writeToParcel writes them; reordering either side shifts
   * every later value.
   */
  static final a<Date> DATE_SERIALIZABLE_ADAPTER = new c<>();

  static final Parcelable.Creator<ChartDataItem> CREATOR = new Parcelable.Creator<ChartDataItem>() {
    @Override
    public ChartDataItem createFromParcel(Parcel source) {
      String symbol = d.d.b(source);
      // The Double fields all use the same adapter, so swapping two would still parse but silently
      // exchange their values.
      Double open = e_2.a(source, d.b);
      Double close = e_2.a(source, d.b);
      Double high = e_2.a(source, d.b);
      Double low = e_2.a(source, d.b);
      Date startDateTime = e_2.a(source, DATE_SERIALIZABLE_ADAPTER);
      Long volume = e_2.a(source, d.c);
      String type = d.d.b(source);
      Double techValue = e_2.a(source, d.b);
      Double techPercentage = e_2.a(source, d.b);
      Double macdHistogram = e_2.a(source, d.b);
      Double macdSignal = e_2.a(source, d.b);
      Double macdValue = e_2.a(source, d.b);
      return new ChartDataItem(symbol, open, close, high, low, startDateTime, volume, type, techValue, techPercentage, macdHistogram, macdSignal, macdValue);
    }

    @Override
    public ChartDataItem[] newArray(int size) {
      return new ChartDataItem[size];
    }
  };

  static void writeToParcel(ChartDataItem value, Parcel dest, int flags) {
    d.d.a(value.getSymbol(), dest, flags);
    e_2.b(value.getOpen(), dest, flags, d.b);
    e_2.b(value.getClose(), dest, flags, d.b);
    e_2.b(value.getHigh(), dest, flags, d.b);
    e_2.b(value.getLow(), dest, flags, d.b);
    e_2.b(value.getStartDateTime(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    e_2.b(value.getVolume(), dest, flags, d.c);
    d.d.a(value.getType(), dest, flags);
    e_2.b(value.getTechValue(), dest, flags, d.b);
    e_2.b(value.getTechPercentage(), dest, flags, d.b);
    e_2.b(value.getMacdHistogram(), dest, flags, d.b);
    e_2.b(value.getMacdSignal(), dest, flags, d.b);
    e_2.b(value.getMacdValue(), dest, flags, d.b);
  }
}
