/*
 * Parcels a NewHeadline as an id, a date and three strings, and reads them back in exactly the
 * order they are written.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import paperparcel.TypeAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelNewHeadline {

  private PaperParcelNewHeadline() {
  }

  /**
   * Serializes the Date as a Java object; here it is used without the nullable helper, unlike the
   * date adapters in the other classes of this package.
   */
  static final TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<>();

  static final Parcelable.Creator<NewHeadline> CREATOR = new Parcelable.Creator<NewHeadline>() {
    @Override
    public NewHeadline createFromParcel(Parcel source) {
      String newId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Date date = DATE_SERIALIZABLE_ADAPTER.readFromParcel(source);
      // Named source1 because source already names the parcel parameter; it supplies the
      // headline's source field.
      String source1 = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String lang = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String headline = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new NewHeadline(newId, date, source1, lang, headline);
    }

    @Override
    public NewHeadline[] newArray(int size) {
      return new NewHeadline[size];
    }
  };

  static void writeToParcel(NewHeadline value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getNewId(), dest, flags);
    // Written directly, so the read side must also call the adapter directly to stay aligned.
    DATE_SERIALIZABLE_ADAPTER.writeToParcel(value.getDate(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSource(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLang(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getHeadline(), dest, flags);
  }
}
