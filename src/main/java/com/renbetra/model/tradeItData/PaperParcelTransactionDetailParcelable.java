/*
 * Flattens a TransactionDetailParcelable into an Android Parcel and restores it. writeToParcel
 * reads nine public fields straight off the object and writes them in a fixed order. Strings go
 * through the string adapter, and the Double fields amount, price, quantity and commission go
 * through the nullable helpers. CREATOR.createFromParcel reads the fields back in the same order,
 * builds an empty object with the no-argument constructor and assigns each field. The two methods
 * share no state beyond this field sequence, which is the whole format.
 */
package com.renbetra.model.tradeItData;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.TypeAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.internal.Utils;

final class PaperParcelTransactionDetailParcelable {
  /**
   * TransactionDetailParcelable exposes this creator as its own CREATOR.
   */
  static final Parcelable.Creator<TransactionDetailParcelable> CREATOR = new Parcelable.Creator<TransactionDetailParcelable>() {
    @Override
    public TransactionDetailParcelable createFromParcel(Parcel parcel) {
      final TypeAdapter<String> _description_ = StaticAdapters.STRING_ADAPTER;
      final String description = _description_.readFromParcel(parcel);

      final TypeAdapter<String> _symbol_ = StaticAdapters.STRING_ADAPTER;
      final String symbol = _symbol_.readFromParcel(parcel);

      final TypeAdapter<String> _date_ = StaticAdapters.STRING_ADAPTER;
      final String date = _date_.readFromParcel(parcel);

      final TypeAdapter<Double> _amount_ = StaticAdapters.DOUBLE_ADAPTER;
      // amount sits between date and action in both methods. The read order here must match the
      // write order exactly, or later fields are read from the wrong bytes.
      final Double amount = Utils.readNullable(parcel, _amount_);

      final TypeAdapter<String> _action_ = StaticAdapters.STRING_ADAPTER;
      final String action = _action_.readFromParcel(parcel);

      final TypeAdapter<String> _type_ = StaticAdapters.STRING_ADAPTER;
      final String type = _type_.readFromParcel(parcel);

      final TypeAdapter<Double> _price_ = StaticAdapters.DOUBLE_ADAPTER;
      final Double price = Utils.readNullable(parcel, _price_);

      final TypeAdapter<Double> _quantity_ = StaticAdapters.DOUBLE_ADAPTER;
      final Double quantity = Utils.readNullable(parcel, _quantity_);

      final TypeAdapter<Double> _commission_ = StaticAdapters.DOUBLE_ADAPTER;
      final Double commission = Utils.readNullable(parcel, _commission_);

      // Fields are assigned after construction rather than through a constructor. Every field
      // written must also be assigned here, or it comes back with whatever value the no-argument
      // constructor leaves.
      TransactionDetailParcelable transactionDetailParcelable = new TransactionDetailParcelable();
      transactionDetailParcelable.description = description;
      transactionDetailParcelable.symbol = symbol;
      transactionDetailParcelable.date = date;
      transactionDetailParcelable.amount = amount;
      transactionDetailParcelable.action = action;
      transactionDetailParcelable.type = type;
      transactionDetailParcelable.price = price;
      transactionDetailParcelable.quantity = quantity;
      transactionDetailParcelable.commission = commission;

      return transactionDetailParcelable;
    }

    @Override
    public TransactionDetailParcelable[] newArray(int size) {
      return new TransactionDetailParcelable[size];
    }
  };

  /**
   * Reads the fields of the instance directly, with no getters. A null Double field is written as
   * null and read back as null, not 0.0.
   */
  static void writeToParcel(TransactionDetailParcelable value_, Parcel dest, int flags) {
    final String _description = value_.description;
    final TypeAdapter<String> _description_ = StaticAdapters.STRING_ADAPTER;
    _description_.writeToParcel(_description, dest, flags);

    final String _symbol = value_.symbol;
    final TypeAdapter<String> _symbol_ = StaticAdapters.STRING_ADAPTER;
    _symbol_.writeToParcel(_symbol, dest, flags);

    final String _date = value_.date;
    final TypeAdapter<String> _date_ = StaticAdapters.STRING_ADAPTER;
    _date_.writeToParcel(_date, dest, flags);

    final Double _amount = value_.amount;
    final TypeAdapter<Double> _amount_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_amount, dest, flags, _amount_);

    final String _action = value_.action;
    final TypeAdapter<String> _action_ = StaticAdapters.STRING_ADAPTER;
    _action_.writeToParcel(_action, dest, flags);

    final String _type = value_.type;
    final TypeAdapter<String> _type_ = StaticAdapters.STRING_ADAPTER;
    _type_.writeToParcel(_type, dest, flags);

    final Double _price = value_.price;
    final TypeAdapter<Double> _price_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_price, dest, flags, _price_);

    final Double _quantity = value_.quantity;
    final TypeAdapter<Double> _quantity_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_quantity, dest, flags, _quantity_);

    final Double _commission = value_.commission;
    final TypeAdapter<Double> _commission_ = StaticAdapters.DOUBLE_ADAPTER;
    Utils.writeNullable(_commission, dest, flags, _commission_);
  }
}
