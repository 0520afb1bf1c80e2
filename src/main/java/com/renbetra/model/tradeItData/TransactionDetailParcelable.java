/*
 * Makes TransactionDetails parcelable. It copies an existing details object field by field and
 * leaves parcel writing and the CREATOR to PaperParcelTransactionDetailParcelable.
 */
package com.renbetra.model.tradeItData;

import android.os.Parcel;
import android.os.Parcelable;

import it.trade.model.reponse.TransactionDetails;

import paperparcel.PaperParcel;
import paperparcel.PaperParcelable;

@PaperParcel
public final class TransactionDetailParcelable extends TransactionDetails implements PaperParcelable {
    public static final Parcelable.Creator<TransactionDetailParcelable> CREATOR = PaperParcelTransactionDetailParcelable.CREATOR;

    /**
     * createFromParcel needs this constructor, because it builds an empty instance and then fills
     * in its fields.
     */
    public TransactionDetailParcelable() {
    }

    @Override
    public int describeContents() {
        return PaperParcelable.DefaultImpls.describeContents(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        PaperParcelable.DefaultImpls.writeToParcel(this, dest, i);
    }

    // Copies every transaction field from the given details
    public TransactionDetailParcelable(TransactionDetails test) {
        description = test.description;
        symbol = test.symbol;
        date = test.date;
        amount = test.amount;
        action = test.action;
        type = test.type;
        price = test.price;
        quantity = test.quantity;
        // Copies the same nine fields that the parcel read and write methods handle.
        commission = test.commission;
    }
}
