/*
 * Parcels a CompanyInfoResponseResult as three strings in a fixed order: short description, long
 * description and link. writeToParcel reads them through the getters, and CREATOR passes them back
 * into the three-argument constructor.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.StaticAdapters;

final class PaperParcelCompanyInfoResponseResult {

  // Class is uninstantiable
  private PaperParcelCompanyInfoResponseResult() {
  }

  static final Parcelable.Creator<CompanyInfoResponseResult> CREATOR =
      new Parcelable.Creator<CompanyInfoResponseResult>() {
        @Override
        public CompanyInfoResponseResult createFromParcel(Parcel source) {
          // A Parcel holds no field names, so these reads must mirror the order of writeToParcel
          // exactly. Swapping two of them would put the link into a description.
          String shortDescription = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String longDescription = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          String link = StaticAdapters.STRING_ADAPTER.readFromParcel(source);
          return new CompanyInfoResponseResult(shortDescription, longDescription, link);
        }

        @Override
        public CompanyInfoResponseResult[] newArray(int size) {
          return new CompanyInfoResponseResult[size];
        }
      };

  static void writeToParcel(
      CompanyInfoResponseResult value, Parcel dest, int flags) {
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getShortDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLongDescription(), dest, flags);
    StaticAdapters.STRING_ADAPTER.writeToParcel(value.getLink(), dest, flags);
  }
}
