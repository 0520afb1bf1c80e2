/*
 * Parcels a HotPredictionsRequest as its filter string followed by its previous-day flag, and
 * reads them back in that same order.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelHotPredictionsRequest {
  static final Parcelable.Creator<HotPredictionsRequest> CREATOR = new Parcelable.Creator<HotPredictionsRequest>() {
    @Override
    public HotPredictionsRequest createFromParcel(Parcel source) {
      String filter = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The flag travels as an int, and only 1 means true, so any other stored value, such as 0 or
      // 2, reads back as false.
      boolean prevDay = source.readInt() == 1;
      return new HotPredictionsRequest(filter, prevDay);
    }

    @Override
    public HotPredictionsRequest[] newArray(int size) {
      return new HotPredictionsRequest[size];
    }
  };

  private PaperParcelHotPredictionsRequest() {
  }

  static void writeToParcel(HotPredictionsRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getFilter(), dest, flags);
    dest.writeInt(value.getPrevDay() ? 1 : 0);
  }
}
