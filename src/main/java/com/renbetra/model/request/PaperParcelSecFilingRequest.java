/*
 * Parcels a SecFilingRequest as the symbol name and then two raw ints, the page and the results
 * per page.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelSecFilingRequest {
  static final Parcelable.Creator<SecFilingRequest> CREATOR = new Parcelable.Creator<SecFilingRequest>() {
    @Override
    public SecFilingRequest createFromParcel(Parcel source) {
      String symbolName = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // Both ints are read without tags, so the order here must match writeToParcel exactly;
      // swapping them would turn page 2 with 20 per page into page 20 with 2 per page.
      int page = source.readInt();
      int resultPerPage = source.readInt();
      return new SecFilingRequest(symbolName, page, resultPerPage);
    }

    @Override
    public SecFilingRequest[] newArray(int size) {
      return new SecFilingRequest[size];
    }
  };

  private PaperParcelSecFilingRequest() {
  }

  static void writeToParcel(SecFilingRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSymbolName(), dest, flags);
    dest.writeInt(value.getPage());
    dest.writeInt(value.getResultPerPage());
  }
}
