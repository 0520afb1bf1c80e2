/*
 * Parcels a HolidaysResponse as one list of strings, read back through the one-argument
 * constructor.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelHolidaysResponse {

  // Class is uninstantiable
  private PaperParcelHolidaysResponse() {
  }

  /**
   * Built once and shared by reads and writes. It writes the list and puts each element through
   * the string adapter.
   */
  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER =
      new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<HolidaysResponse> CREATOR =
      new Parcelable.Creator<HolidaysResponse>() {
        @Override
        public HolidaysResponse createFromParcel(Parcel source) {
          List<String> holidays = STRING_LIST_ADAPTER.readFromParcel(source);
          return new HolidaysResponse(holidays);
        }

        @Override
        public HolidaysResponse[] newArray(int size) {
          return new HolidaysResponse[size];
        }
      };

  static void writeToParcel(
      HolidaysResponse value, Parcel dest, int flags) {
    STRING_LIST_ADAPTER.writeToParcel(value.getHolidays(), dest, flags);
  }
}
