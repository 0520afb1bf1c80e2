/*
 * Converts a ChatHistoryRequest to and from an Android Parcel. writeToParcel stores the start
 * time, the channel and the user filter list in that fixed order, and CREATOR reads them back in
 * the same order to rebuild the request. Both sides share the adapter fields, so changing a
 * field's order or adapter on only one side corrupts every later read.
 */
package com.renbetra.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.threeten.bp.LocalDateTime;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelChatHistoryRequest {
  /**
   * Carries the LocalDateTime through its Serializable form rather than field by field.
   */
  static final TypeAdapter<LocalDateTime> LOCAL_DATE_TIME_SERIALIZABLE_ADAPTER = new SerializableAdapter<LocalDateTime>();

  /**
   * Each element of the list goes through the plain string adapter.
   */
  static final TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<String>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<ChatHistoryRequest> CREATOR = new Parcelable.Creator<ChatHistoryRequest>() {
    @Override
    public ChatHistoryRequest createFromParcel(Parcel source) {
      LocalDateTime fromTime = LOCAL_DATE_TIME_SERIALIZABLE_ADAPTER.readFromParcel(source);
      String channel = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      List<String> userFilters = STRING_LIST_ADAPTER.readFromParcel(source);
      return new ChatHistoryRequest(fromTime, channel, userFilters);
    }

    @Override
    public ChatHistoryRequest[] newArray(int size) {
      return new ChatHistoryRequest[size];
    }
  };

  private PaperParcelChatHistoryRequest() {
  }

  static void writeToParcel(ChatHistoryRequest value, Parcel dest, int flags) {
    LOCAL_DATE_TIME_SERIALIZABLE_ADAPTER.writeToParcel(value.getFromTime(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getChannel(), dest, flags);
    STRING_LIST_ADAPTER.writeToParcel(value.getUserFilters(), dest, flags);
  }
}
