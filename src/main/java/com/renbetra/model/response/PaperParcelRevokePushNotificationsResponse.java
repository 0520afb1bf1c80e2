/*
 * Parcels a RevokePushNotificationsResponse as one int that stands for its revoked flag.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

final class PaperParcelRevokePushNotificationsResponse {

  // Class is uninstantiable
  private PaperParcelRevokePushNotificationsResponse() {
  }

  static final Parcelable.Creator<RevokePushNotificationsResponse> CREATOR =
      new Parcelable.Creator<RevokePushNotificationsResponse>() {
        @Override
        public RevokePushNotificationsResponse createFromParcel(Parcel source) {
          // Only 1 reads as true. For example, 0 reads as false, and so would any other value such
          // as 2, since the write side emits only 1 or 0.
          boolean revoked = source.readInt() == 1;
          return new RevokePushNotificationsResponse(revoked);
        }

        @Override
        public RevokePushNotificationsResponse[] newArray(int size) {
          return new RevokePushNotificationsResponse[size];
        }
      };

  static void writeToParcel(
      RevokePushNotificationsResponse value, Parcel dest, int flags) {
    dest.writeInt(value.getRevoked() ? 1 : 0);
  }
}
