/*
 * Passes a UserModel through a Parcel as two strings, email then password, each using the same
 * string adapter on the write side and the read side.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelUserModel {
  static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
    @Override
    public UserModel createFromParcel(Parcel source) {
      String email = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      // The password is the second string in the Parcel, so it must be read after the email to
      // line up with writeToParcel.
      String password = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new UserModel(email, password);
    }

    @Override
    public UserModel[] newArray(int size) {
      return new UserModel[size];
    }
  };

  private PaperParcelUserModel() {
  }

  static void writeToParcel(UserModel value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getEmail(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getPassword(), dest, flags);
  }
}
