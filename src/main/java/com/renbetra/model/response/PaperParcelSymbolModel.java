/*
 * Serializes a SymbolModel to a Parcel as three strings, symbol, companyName and market, and
 * CREATOR reads them back in that order to build a new SymbolModel. The string adapter is used on
 * both sides. The reads depend on the writes keeping exactly this sequence, since the Parcel holds
 * no field names.
 */
package com.renbetra.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.StaticAdapters;

final class PaperParcelSymbolModel {
  static final Parcelable.Creator<SymbolModel> CREATOR = new Parcelable.Creator<SymbolModel>() {
    @Override
    public SymbolModel createFromParcel(Parcel parcel) {
      final TypeAdapter<String> _symbol_ = StaticAdapters.STRING_ADAPTER;
      final String symbol = _symbol_.readFromParcel(parcel);

      final TypeAdapter<String> _companyName_ = StaticAdapters.STRING_ADAPTER;
      final String companyName = _companyName_.readFromParcel(parcel);

      final TypeAdapter<String> _market_ = StaticAdapters.STRING_ADAPTER;
      final String market = _market_.readFromParcel(parcel);

      // Arguments go to the constructor by position, so a reordering of the SymbolModel
      // constructor parameters must be matched here.
      return new SymbolModel(symbol, companyName, market);
    }

    @Override
    public SymbolModel[] newArray(int size) {
      return new SymbolModel[size];
    }
  };

  /**
   * Holds only static members and is never instantiated.
   */
  private PaperParcelSymbolModel() {
  }

  static void writeToParcel(SymbolModel value_, Parcel dest, int flags) {
    final String _symbol = value_.getSymbol();
    final TypeAdapter<String> _symbol_ = StaticAdapters.STRING_ADAPTER;
    _symbol_.writeToParcel(_symbol, dest, flags);

    final String _companyName = value_.getCompanyName();
    final TypeAdapter<String> _companyName_ = StaticAdapters.STRING_ADAPTER;
    _companyName_.writeToParcel(_companyName, dest, flags);

    final String _market = value_.getMarket();
    final TypeAdapter<String> _market_ = StaticAdapters.STRING_ADAPTER;
    _market_.writeToParcel(_market, dest, flags);
  }
}
