package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.d;
import paperparcel.b.e_2;

final class PaperParcelTechIndicatorParam {

  private PaperParcelTechIndicatorParam() {
  }

  static final Parcelable.Creator<TechIndicatorParam> CREATOR = new Parcelable.Creator<TechIndicatorParam>() {
    @Override
    public TechIndicatorParam createFromParcel(Parcel source) {
      String key = d.d.b(source);
      String value = d.d.b(source);
      // The third value is written from getNameRes and is passed back as the third constructor
      // argument.
      return new TechIndicatorParam(key, value, e_2.a(source, d.a));
    }

    @Override
    public TechIndicatorParam[] newArray(int size) {
      return new TechIndicatorParam[size];
    }
  };

  /**
   * Key and value are both strings, so their order must match createFromParcel or they swap
   * silently.
   */
  static void writeToParcel(TechIndicatorParam value, Parcel dest, int flags) {
    d.d.a(value.getKey(), dest, flags);
    d.d.a(value.getValue(), dest, flags);
    e_2.b(value.getNameRes(), dest, flags, d.a);
  }
}
