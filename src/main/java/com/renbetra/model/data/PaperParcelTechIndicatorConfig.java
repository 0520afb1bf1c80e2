/*
 * Parcels a TechIndicatorConfig as a symbol, three int settings and a nullable list of parameters,
 * each parameter using its own Parcelable code through a list adapter.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTechIndicatorConfig {

  private PaperParcelTechIndicatorConfig() {
  }

  static final paperparcel.TypeAdapter<TechIndicatorParam> TECH_INDICATOR_PARAM_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  static final paperparcel.TypeAdapter<List<TechIndicatorParam>> TECH_INDICATOR_PARAM_LIST_ADAPTER = new ListAdapter<>(TECH_INDICATOR_PARAM_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<TechIndicatorConfig> CREATOR = new Parcelable.Creator<TechIndicatorConfig>() {
    @Override
    public TechIndicatorConfig createFromParcel(Parcel source) {
      String symbol = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The three ints are raw Parcel ints with no null marker, since they are primitives.
      int configId = source.readInt();
      // Config id, indicator type and interval are read in the order written; all three are ints,
      // so a swap would not fail but would only mix up the values.
      int technicalIndicatorType = source.readInt();
      int timeInterval = source.readInt();
      List<TechIndicatorParam> techIndicatorParams = Utils.readNullable(source, TECH_INDICATOR_PARAM_LIST_ADAPTER);
      return new TechIndicatorConfig(symbol, configId, technicalIndicatorType, timeInterval, techIndicatorParams);
    }

    @Override
    public TechIndicatorConfig[] newArray(int size) {
      return new TechIndicatorConfig[size];
    }
  };

  static void writeToParcel(TechIndicatorConfig value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSymbol(), dest, flags);
    dest.writeInt(value.getConfigId());
    dest.writeInt(value.getTechnicalIndicatorType());
    dest.writeInt(value.getTimeInterval());
    // A null list is allowed and comes back as null, not as an empty list.
    Utils.writeNullable(value.getTechIndicatorParams(), dest, flags, TECH_INDICATOR_PARAM_LIST_ADAPTER);
  }
}
