/*
 * Parcels NewHeadlineResponseResult as the page number followed by the headline list. CREATOR
 * reads them back in that same order.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbetra.model.data.NewHeadline;

import java.util.List;

import paperparcel.TypeAdapter;
import paperparcel.internal.ListAdapter;
import paperparcel.internal.ParcelableAdapter;

final class PaperParcelNewHeadlineResponseResult {

  private PaperParcelNewHeadlineResponseResult() {
  }

  /**
   * Each NewHeadline in the list is written and read through its own CREATOR.
   */
  static final TypeAdapter<List<NewHeadline>> NEW_HEADLINE_LIST_ADAPTER =
          new ListAdapter<>(new ParcelableAdapter<>(NewHeadline.CREATOR));

  static final Parcelable.Creator<NewHeadlineResponseResult> CREATOR = new Parcelable.Creator<NewHeadlineResponseResult>() {
    @Override
    public NewHeadlineResponseResult createFromParcel(Parcel source) {
      // The int comes first because writeToParcel writes it before the list. Any change to one
      // side's order must be matched on the other.
      int pageNumber = source.readInt();
      List<NewHeadline> newHeadlines = NEW_HEADLINE_LIST_ADAPTER.readFromParcel(source);
      return new NewHeadlineResponseResult(pageNumber, newHeadlines);
    }

    @Override
    public NewHeadlineResponseResult[] newArray(int size) {
      return new NewHeadlineResponseResult[size];
    }
  };

  static void writeToParcel(NewHeadlineResponseResult value, Parcel dest, int flags) {
    dest.writeInt(value.getPageNumber());
    NEW_HEADLINE_LIST_ADAPTER.writeToParcel(value.getNewHeadlines(), dest, flags);
  }
}
