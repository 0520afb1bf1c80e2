/*
 * Writes a NewHeadlineRequest into a Parcel as the symbol name and then the last news id, and the
 * creator reads those two values back in that order to call the constructor.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelNewHeadlineRequest {
  static final Parcelable.Creator<NewHeadlineRequest> CREATOR = new Parcelable.Creator<NewHeadlineRequest>() {
    @Override
    public NewHeadlineRequest createFromParcel(Parcel source) {
      String symbolName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The id is a primitive int, so it is read raw with no adapter and cannot come back null.
      int lastSttNewsId = source.readInt();
      return new NewHeadlineRequest(symbolName, lastSttNewsId);
    }

    @Override
    public NewHeadlineRequest[] newArray(int size) {
      return new NewHeadlineRequest[size];
    }
  };

  private PaperParcelNewHeadlineRequest() {
  }

  static void writeToParcel(NewHeadlineRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSymbolName(), dest, flags);
    dest.writeInt(value.getLastSttNewsId());
  }
}
