/*
 * Turns an OracleLevelsRequest into Parcel data holding the symbol string and then the
 * previous-day flag, and rebuilds it by reading both back in that order.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelOracleLevelsRequest {
  static final Parcelable.Creator<OracleLevelsRequest> CREATOR = new Parcelable.Creator<OracleLevelsRequest>() {
    @Override
    public OracleLevelsRequest createFromParcel(Parcel source) {
      String symbol = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      boolean prevDay = source.readInt() == 1;
      return new OracleLevelsRequest(symbol, prevDay);
    }

    @Override
    public OracleLevelsRequest[] newArray(int size) {
      return new OracleLevelsRequest[size];
    }
  };

  private PaperParcelOracleLevelsRequest() {
  }

  static void writeToParcel(OracleLevelsRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSymbol(), dest, flags);
    // True is stored as 1 and false as 0, and the reader's == 1 test turns each back into the same
    // boolean.
    dest.writeInt(value.getPrevDay() ? 1 : 0);
  }
}
