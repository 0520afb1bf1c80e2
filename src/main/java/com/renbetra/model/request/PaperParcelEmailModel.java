/*
 * Copies the single email string of an EmailModel into a Parcel and back, using the same string
 * adapter on both sides.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelEmailModel {
  static final Parcelable.Creator<EmailModel> CREATOR = new Parcelable.Creator<EmailModel>() {
    @Override
    public EmailModel createFromParcel(Parcel source) {
      String email = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new EmailModel(email);
    }

    @Override
    public EmailModel[] newArray(int size) {
      return new EmailModel[size];
    }
  };

  /**
   * Only the static members are used, so no instance is ever made.
   */
  private PaperParcelEmailModel() {
  }

  static void writeToParcel(EmailModel value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEmail(), dest, flags);
  }
}
