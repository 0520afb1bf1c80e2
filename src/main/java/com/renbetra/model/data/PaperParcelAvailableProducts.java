/*
 * Parcels AvailableProducts as a single list of newsletter products, each written and read through
 * that type's own Parcelable code.
 */
package com.renbetra.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelAvailableProducts {

  private PaperParcelAvailableProducts() {
  }

  static final paperparcel.TypeAdapter<NewsletterProduct> NEWSLETTER_PRODUCT_PARCELABLE_ADAPTER = new ParcelableAdapter<>(null);

  /**
   * Applies the element adapter to every list entry in both directions.
   */
  static final paperparcel.TypeAdapter<List<NewsletterProduct>> NEWSLETTER_PRODUCT_LIST_ADAPTER =
          new ListAdapter<>(NEWSLETTER_PRODUCT_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<AvailableProducts> CREATOR = new Parcelable.Creator<AvailableProducts>() {
    @Override
    public AvailableProducts createFromParcel(Parcel source) {
      List<NewsletterProduct> newsletters = NEWSLETTER_PRODUCT_LIST_ADAPTER.readFromParcel(source);
      return new AvailableProducts(newsletters);
    }

    @Override
    public AvailableProducts[] newArray(int size) {
      return new AvailableProducts[size];
    }
  };

  static void writeToParcel(AvailableProducts value, Parcel dest, int flags) {
    // The list is written without the nullable helper, matching the direct read in
    // createFromParcel; the two sides must stay aligned.
    NEWSLETTER_PRODUCT_LIST_ADAPTER.writeToParcel(value.getNewsletters(), dest, flags);
  }
}
