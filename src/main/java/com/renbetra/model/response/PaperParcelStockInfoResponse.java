/*
 * Flattens a StockInfoResponse into an Android Parcel and rebuilds it. writeToParcel writes
 * week52high, marketCap, peRatio, eps and fFloat in that order, and CREATOR.createFromParcel reads
 * them back in the same order and passes them to the StockInfoResponse constructor. Every field
 * goes through the nullable read and write helpers, so a missing value comes back as null rather
 * than zero.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelStockInfoResponse {
  static final Parcelable.Creator<StockInfoResponse> CREATOR = new Parcelable.Creator<StockInfoResponse>() {
    @Override
    public StockInfoResponse createFromParcel(Parcel parcel) {
      final TypeAdapter<Double> _week52high_ = StaticAdapters.DOUBLE_ADAPTER;
      // A Parcel holds no field names, so these five reads must keep the exact order of the writes
      // in writeToParcel. Swapping any two would misread that field and every field after it.
      final Double week52high = Utils.readNullable(parcel, _week52high_);

      final TypeAdapter<Long> _marketCap_ = StaticAdapters.LONG_ADAPTER;
      final Long marketCap = Utils.readNullable(parcel, _marketCap_);

      final TypeAdapter<Double> _peRatio_ = StaticAdapters.DOUBLE_ADAPTER;
      final Double peRatio = Utils.readNullable(parcel, _peRatio_);

      final TypeAdapter<Double> _eps_ = StaticAdapters.DOUBLE_ADAPTER;
      final Double eps = Utils.readNullable(parcel, _eps_);

      final TypeAdapter<Long> _fFloat_ = StaticAdapters.LONG_ADAPTER;
      final Long fFloat = Utils.readNullable(parcel, _fFloat_);

      // Arguments are positional, so a change to the order of the StockInfoResponse constructor
      // parameters must be matched here.
      return new StockInfoResponse(week52high, marketCap, peRatio, eps, fFloat);
    }

    @Override
    public StockInfoResponse[] newArray(int size) {
      return new StockInfoResponse[size];
    }
  };

  /**
   * Holds only the static CREATOR and writeToParcel and is never instantiated.
   */
  private PaperParcelStockInfoResponse() {
  }

  static void writeToParcel(StockInfoResponse value_, Parcel dest, int flags) {
    final Double _week52high = value_.getWeek52high();
    final TypeAdapter<Double> _week52high_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_week52high, dest, flags, _week52high_);

    final Long _marketCap = value_.getMarketCap();
    final TypeAdapter<Long> _marketCap_ = StaticAdapters.LONG_ADAPTER;
    Utils.writeNullable(_marketCap, dest, flags, _marketCap_);

    final Double _peRatio = value_.getPeRatio();
    final TypeAdapter<Double> _peRatio_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_peRatio, dest, flags, _peRatio_);

    final Double _eps = value_.getEps();
    final TypeAdapter<Double> _eps_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_eps, dest, flags, _eps_);

    final Long _fFloat = value_.getFFloat();
    final TypeAdapter<Long> _fFloat_ = StaticAdapters.LONG_ADAPTER;
    Utils.writeNullable(_fFloat, dest, flags, _fFloat_);
  }
}
