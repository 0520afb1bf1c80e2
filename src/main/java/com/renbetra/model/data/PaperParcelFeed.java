/*
 * Parcels a Feed as four strings, time, sender, channel and content, each through the plain string
 * adapter.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelFeed {

  private PaperParcelFeed() {
  }

  static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
    @Override
    public Feed createFromParcel(Parcel source) {
      // Reads in the same order that writeToParcel writes; swapping two lines would silently
      // exchange fields, since all four share one type.
      String time = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String sender = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String channel = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String content = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      return new Feed(time, sender, channel, content);
    }

    @Override
    public Feed[] newArray(int size) {
      return new Feed[size];
    }
  };

  /**
   * The output order here defines the layout that the creator above expects.
   */
  static void writeToParcel(Feed value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getTime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getSender(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getChannel(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getContent(), dest, flags);
  }
}
