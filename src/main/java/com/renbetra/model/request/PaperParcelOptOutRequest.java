/*
 * Parcels an OptOutRequest. writeToParcel emits the account id, the device registration token and
 * the opt-out list in sequence, and CREATOR consumes them in the identical sequence before calling
 * the three-argument constructor.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelOptOutRequest {
  /**
   * Lets the list of strings pass through the Parcel as a single value, with every element encoded
   * by the plain string adapter. The list is read last, after both strings, which matches where
   * writeToParcel puts it.
   */
  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<OptOutRequest> CREATOR = new Parcelable.Creator<OptOutRequest>() {
    @Override
    public OptOutRequest createFromParcel(Parcel source) {
      String recurlyAccountId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String deviceRegistrationToken = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      List<String> optOut = STRING_LIST_ADAPTER.readFromParcel(source);
      return new OptOutRequest(recurlyAccountId, deviceRegistrationToken, optOut);
    }

    @Override
    public OptOutRequest[] newArray(int size) {
      return new OptOutRequest[size];
    }
  };

  private PaperParcelOptOutRequest() {
  }

  static void writeToParcel(OptOutRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRecurlyAccountId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDeviceRegistrationToken(), dest, flags);
    STRING_LIST_ADAPTER.writeToParcel(value.getOptOut(), dest, flags);
  }
}
