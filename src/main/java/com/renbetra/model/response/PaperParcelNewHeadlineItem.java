/*
 * Parcels NewHeadlineItem. writeToParcel writes id, date, source, lang and headline in that order,
 * and CREATOR reads them back in the same order to rebuild the item. The strings go through the
 * static string adapter, and the date goes through one shared SerializableAdapter, so it travels
 * as a serialized Date.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelNewHeadlineItem {

  private PaperParcelNewHeadlineItem() {
  }

  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<>();

  static final Parcelable.Creator<NewHeadlineItem> CREATOR = new Parcelable.Creator<NewHeadlineItem>() {
    @Override
    public NewHeadlineItem createFromParcel(Parcel source) {
      // The reads must follow the write order exactly: three of the fields are strings, so
      // swapping two reads would silently put, say, the language into the source field.
      String id = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Date date = DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
      String source1 = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String lang = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String headline = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new NewHeadlineItem(id, date, source1, lang, headline);
    }

    @Override
    public NewHeadlineItem[] newArray(int size) {
      return new NewHeadlineItem[size];
    }
  };

  static void writeToParcel(NewHeadlineItem value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getId(), dest, flags);
    DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSource(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLang(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHeadline(), dest, flags);
  }
}
