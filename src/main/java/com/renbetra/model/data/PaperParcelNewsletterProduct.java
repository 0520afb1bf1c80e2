package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import paperparcel.b.a;
import paperparcel.b.c;
import paperparcel.b.d;
import paperparcel.b.e_2;

final class PaperParcelNewsletterProduct {

  private PaperParcelNewsletterProduct() {
  }

  static final paperparcel.a<Date> DATE_SERIALIZABLE_ADAPTER = new c<>();

  /**
   * Must be declared before CREATOR, which reads through it during deserialisation.
   */
  static final paperparcel.a<List<String>> STRING_LIST_ADAPTER = new a<>(d.d);

  static final Parcelable.Creator<NewsletterProduct> CREATOR = new Parcelable.Creator<NewsletterProduct>() {
    @Override
    public NewsletterProduct createFromParcel(Parcel source) {
      // checked is written first as 1 or 0, so it must be read first. Only 1 gives true.
      boolean checked = source.readInt() == 1;
      String name = d.d.b(source);
      String productCode = d.d.b(source);
      Date expirationDate = e_2.a(source, DATE_SERIALIZABLE_ADAPTER);
      List<String> subscribedChannels = e_2.a(source, STRING_LIST_ADAPTER);
      List<String> enabledChannels = e_2.a(source, STRING_LIST_ADAPTER);
      NewsletterProduct object = new NewsletterProduct(name, productCode, expirationDate, subscribedChannels, enabledChannels);
      // checked is not a constructor argument, so it is set after construction.
      object.setChecked(checked);
      return object;
    }

    @Override
    public NewsletterProduct[] newArray(int size) {
      return new NewsletterProduct[size];
    }
  };

  static void writeToParcel(NewsletterProduct value, Parcel dest, int flags) {
    dest.writeInt(value.isChecked() ? 1 : 0);
    d.d.a(value.getName(), dest, flags);
    d.d.a(value.getProductCode(), dest, flags);
    e_2.b(value.getExpirationDate(), dest, flags, DATE_SERIALIZABLE_ADAPTER);
    e_2.b(value.getSubscribedChannels(), dest, flags, STRING_LIST_ADAPTER);
    e_2.b(value.getEnabledChannels(), dest, flags, STRING_LIST_ADAPTER);
  }
}
