/*
 * Parcels a NewsletterProduct as a checked flag, the name and product code, a nullable expiration
 * date and two nullable string lists. The checked flag is not a constructor argument, so it
 * travels first and is applied with setChecked after the object is built.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import paperparcel.internal.ListAdapter;
import paperparcel.internal.SerializableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelNewsletterProduct {

  private PaperParcelNewsletterProduct() {
  }

  static final paperparcel.TypeAdapter<Date> DATE_SERIALIZABLE_ADAPTER = new SerializableAdapter<>();

  /**
   * Runs each list element through the string adapter.
   */
  static final paperparcel.TypeAdapter<List<String>> STRING_LIST_ADAPTER = new ListAdapter<>(StaticAdapters.STRING_ADAPTER);

  static final Parcelable.Creator<NewsletterProduct> CREATOR = new Parcelable.Creator<NewsletterProduct>() {
    @Override
    public NewsletterProduct createFromParcel(Parcel source) {
      // Only 1 means true; 0 or any other value reads as false.
      boolean checked = source.readInt() == 1;
      String name = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      String productCode = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
      Date expirationDate = Utils.readNullable(source, DATE_SERIALIZABLE_ADAPTER);
      List<String> subscribedChannels = Utils.readNullable(source, STRING_LIST_ADAPTER);
      // Subscribed comes before enabled on both sides; both are string lists, so a swap would go
      // unnoticed.
      List<String> enabledChannels = Utils.readNullable(source, STRING_LIST_ADAPTER);
      NewsletterProduct object = new NewsletterProduct(name, productCode, expirationDate, subscribedChannels, enabledChannels);
      object.setChecked(checked);
      return object;
    }

    @Override
    public NewsletterProduct[] newArray(int size) {
      return new NewsletterProduct[size];
    }
  };

  static void writeToParcel(NewsletterProduct value, Parcel dest, int flags) {
    // Encodes the flag as 1 or 0 to match the readInt check above.
    dest.writeInt(value.isChecked() ? 1 : 0);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getName(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getProductCode(), dest, flags);
    Utils.writeNullable(value.getExpirationDate(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    Utils.writeNullable(value.getSubscribedChannels(), dest, flags, STRING_LIST_ADAPTER);
    Utils.writeNullable(value.getEnabledChannels(), dest, flags, STRING_LIST_ADAPTER);
  }
}
