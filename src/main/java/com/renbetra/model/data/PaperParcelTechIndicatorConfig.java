package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.b.a;
import paperparcel.b.b;
import paperparcel.b.d;
import paperparcel.b.e_2;

final class PaperParcelTechIndicatorConfig {

  private PaperParcelTechIndicatorConfig() {
  }

  static final paperparcel.a<TechIndicatorParam> TECH_INDICATOR_PARAM_PARCELABLE_ADAPTER = new b<>(null);

  /**
   * Must stay declared after the item adapter it wraps, or static initialisation would pass it
   * null.
   */
  static final paperparcel.a<List<TechIndicatorParam>> TECH_INDICATOR_PARAM_LIST_ADAPTER = new a<>(TECH_INDICATOR_PARAM_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TechIndicatorConfig> CREATOR = new Parcelable.Creator<TechIndicatorConfig>() {
    @Override
    public TechIndicatorConfig createFromParcel(Parcel source) {
      String symbol = d.d.b(source);
      // configId, type and interval are plain ints in this fixed order; swapping them would still
      // parse, with values exchanged.
      int configId = source.readInt();
      int technicalIndicatorType = source.readInt();
      int timeInterval = source.readInt();
      // The params list comes last, matching the last write in writeToParcel.
      List<TechIndicatorParam> techIndicatorParams = e_2.a(source, TECH_INDICATOR_PARAM_LIST_ADAPTER);
      return new TechIndicatorConfig(symbol, configId, technicalIndicatorType, timeInterval, techIndicatorParams);
    }

    @Override
    public TechIndicatorConfig[] newArray(int size) {
      return new TechIndicatorConfig[size];
    }
  };

  static void writeToParcel(TechIndicatorConfig value, Parcel dest, int flags) {
    d.d.a(value.getSymbol(), dest, flags);
    dest.writeInt(value.getConfigId());
    dest.writeInt(value.getTechnicalIndicatorType());
    dest.writeInt(value.getTimeInterval());
    e_2.b(value.getTechIndicatorParams(), dest, flags, TECH_INDICATOR_PARAM_LIST_ADAPTER);
  }
}
