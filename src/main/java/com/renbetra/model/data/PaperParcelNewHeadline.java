package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.a;
import paperparcel.b.c;
import paperparcel.b.d;

final class PaperParcelNewHeadline {

  private PaperParcelNewHeadline() {
  }

  /**
   * The date uses this adapter directly here rather than through e_2, and both sides must keep the
   * same choice.
   */
  static final a<Date> DATE_SERIALIZABLE_ADAPTER = new c<>();

  static final Parcelable.Creator<NewHeadline> CREATOR = new Parcelable.Creator<NewHeadline>() {
    @Override
    public NewHeadline createFromParcel(Parcel source) {
      String newId = d.d.b(source);
      Date date = DATE_SERIALIZABLE_ADAPTER.b(source);
      // Named source1 because the Parcel parameter already uses the name source.
      String source1 = d.d.b(source);
      String lang = d.d.b(source);
      String headline = d.d.b(source);
      return new NewHeadline(newId, date, source1, lang, headline);
    }

    @Override
    public NewHeadline[] newArray(int size) {
      return new NewHeadline[size];
    }
  };

  static void writeToParcel(NewHeadline value, Parcel dest, int flags) {
    d.d.a(value.getNewId(), dest, flags);
    DATE_SERIALIZABLE_ADAPTER.a(value.getDate(), dest, flags);
    d.d.a(value.getSource(), dest, flags);
    d.d.a(value.getLang(), dest, flags);
    d.d.a(value.getHeadline(), dest, flags);
  }
}
