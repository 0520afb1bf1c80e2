/*
 * Parcels a SecFilingsResponseResult as a page number followed by a nullable list of filings. The
 * filings use the SecFilingNew type from the model.data package, not the one in this package.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.Utils;

final class PaperParcelSecFilingsResponseResult {

  // Class is uninstantiable
  private PaperParcelSecFilingsResponseResult() {
  }

  /**
   * Each filing is written as a nested Parcelable, and the list adapter built on it below applies
   * this to every element.
   */
  static final TypeAdapter<com.renbetra.model.data.SecFilingNew> SEC_FILING_NEW_PARCELABLE_ADAPTER =
      new ParcelableAdapter<>(null);

  static final TypeAdapter<List<com.renbetra.model.data.SecFilingNew>> SEC_FILING_NEW_LIST_ADAPTER =
      new ListAdapter<com.renbetra.model.data.SecFilingNew>(SEC_FILING_NEW_PARCELABLE_ADAPTER);

  static final Parcelable.Creator<SecFilingsResponseResult> CREATOR =
      new Parcelable.Creator<SecFilingsResponseResult>() {
        @Override
        public SecFilingsResponseResult createFromParcel(Parcel source) {
          int pageNumber = source.readInt();
          // The page number comes first as a raw int, then the list, which can be null because
          // writeToParcel wraps it with writeNullable.
          List<com.renbetra.model.data.SecFilingNew> filing = Utils.readNullable(source, SEC_FILING_NEW_LIST_ADAPTER);
          return new SecFilingsResponseResult(pageNumber, filing);
        }

        @Override
        public SecFilingsResponseResult[] newArray(int size) {
          return new SecFilingsResponseResult[size];
        }
      };

  static void writeToParcel(
      SecFilingsResponseResult value, Parcel dest, int flags) {
    dest.writeInt(value.getPageNumber());
    Utils.writeNullable(value.getFiling(), dest, flags, SEC_FILING_NEW_LIST_ADAPTER);
  }
}
