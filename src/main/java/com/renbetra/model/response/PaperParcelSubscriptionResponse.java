/*
 * Writes a SubscriptionResponse into a Parcel as a success flag followed by the account id string.
 * CREATOR reads the two back in that order and passes them to the SubscriptionResponse
 * constructor.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelSubscriptionResponse {
  static final Parcelable.Creator<SubscriptionResponse> CREATOR = new Parcelable.Creator<SubscriptionResponse>() {
    @Override
    public SubscriptionResponse createFromParcel(Parcel parcel) {
      // The boolean travels as an int. 1 reads as true, and any other value, including 0, reads as
      // false.
      final boolean success = parcel.readInt() == 1;

      final TypeAdapter<String> _recurlyAccountId_ = StaticAdapters.STRING_ADAPTER;
      final String recurlyAccountId = _recurlyAccountId_.readFromParcel(parcel);

      return new SubscriptionResponse(success, recurlyAccountId);
    }

    @Override
    public SubscriptionResponse[] newArray(int size) {
      return new SubscriptionResponse[size];
    }
  };

  private PaperParcelSubscriptionResponse() {
  }

  static void writeToParcel(SubscriptionResponse value_, Parcel dest, int flags) {
    final boolean _success = value_.getSuccess();
    // Written as 1 or 0 to match the == 1 test in createFromParcel.
    dest.writeInt(_success ? 1 : 0);

    final String _recurlyAccountId = value_.getRecurlyAccountId();
    final TypeAdapter<String> _recurlyAccountId_ = StaticAdapters.STRING_ADAPTER;
    _recurlyAccountId_.writeToParcel(_recurlyAccountId, dest, flags);
  }
}
