/*
 * Moves a NewslettersRequest through a Parcel as four strings: the account id, the email, the
 * device registration token and the device type. All four share one string adapter and the Parcel
 * holds no field names, so only position tells them apart. writeToParcel and createFromParcel must
 * keep the same sequence, because swapping two lines on one side would silently put the email into
 * the account id.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelNewslettersRequest {
  static final Parcelable.Creator<NewslettersRequest> CREATOR = new Parcelable.Creator<NewslettersRequest>() {
    @Override
    public NewslettersRequest createFromParcel(Parcel source) {
      String recurlyAccountId = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String email = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String deviceRegistrationToken = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String deviceType = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new NewslettersRequest(recurlyAccountId, email, deviceRegistrationToken, deviceType);
    }

    @Override
    public NewslettersRequest[] newArray(int size) {
      return new NewslettersRequest[size];
    }
  };

  private PaperParcelNewslettersRequest() {
  }

  static void writeToParcel(NewslettersRequest value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getRecurlyAccountId(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEmail(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDeviceRegistrationToken(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getDeviceType(), dest, flags);
  }
}
