/*
 * Stores an OptInRequest in a Parcel as the account id, then the device registration token, then
 * the list of opt-in strings, and rebuilds it from the same three values read in that order.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelOptInRequest {
  /**
   * Wraps the shared string adapter so the whole list is written and read as one value, with each
   * element using the same string encoding as the two scalar fields.
   */
  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<OptInRequest> CREATOR = new Parcelable.Creator<OptInRequest>() {
    @Override
    public OptInRequest createFromParcel(Parcel source) {
      String recurlyAccountId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String deviceRegistrationToken = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      List<String> optIn = STRING_LIST_ADAPTER.readFromParcel(source);
      return new OptInRequest(recurlyAccountId, deviceRegistrationToken, optIn);
    }

    @Override
    public OptInRequest[] newArray(int size) {
      return new OptInRequest[size];
    }
  };

  private PaperParcelOptInRequest() {
  }

  static void writeToParcel(OptInRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRecurlyAccountId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDeviceRegistrationToken(), dest, flags);
    STRING_LIST_ADAPTER.writeToParcel(value.getOptIn(), dest, flags);
  }
}
