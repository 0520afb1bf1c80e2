package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.b.d;

final class PaperParcelFeed {

  private PaperParcelFeed() {
  }

  static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
    @Override
    public Feed createFromParcel(Parcel source) {
      // All four fields are strings, so a read order that differs from the write order still
      // parses but swaps values.
      String time = d.d.b(source);
      String sender = d.d.b(source);
      String channel = d.d.b(source);
      String content = d.d.b(source);
      return new Feed(time, sender, channel, content);
    }

    @Override
    public Feed[] newArray(int size) {
      return new Feed[size];
    }
  };

  static void writeToParcel(Feed value, Parcel dest, int flags) {
    d.d.a(value.getTime(), dest, flags);
    d.d.a(value.getSender(), dest, flags);
    d.d.a(value.getChannel(), dest, flags);
    d.d.a(value.getContent(), dest, flags);
  }
}
