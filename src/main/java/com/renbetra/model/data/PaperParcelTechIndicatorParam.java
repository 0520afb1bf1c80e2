/*
 * Parcels a TechIndicatorParam as a key, a value and a nullable name resource id.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTechIndicatorParam {

  private PaperParcelTechIndicatorParam() {
  }

  static final Parcelable.Creator<TechIndicatorParam> CREATOR = new Parcelable.Creator<TechIndicatorParam>() {
    @Override
    public TechIndicatorParam createFromParcel(Parcel source) {
      String key = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String value = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The nullable read happens inside the constructor call; Java evaluates arguments left to
      // right, so it still runs after the key and value reads.
      return new TechIndicatorParam(key, value, Utils.readNullable(source, StaticAdapters.INTEGER_ADAPTER));
    }

    @Override
    public TechIndicatorParam[] newArray(int size) {
      return new TechIndicatorParam[size];
    }
  };

  static void writeToParcel(TechIndicatorParam value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getKey(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getValue(), dest, flags);
    // The name resource is a boxed Integer, so a param without one keeps null.
    Utils.writeNullable(value.getNameRes(), dest, flags, StaticAdapters.INTEGER_ADAPTER);
  }
}
