/*
 * Holds a symbol with its company name and exchange, mapped by Gson from the "longName" and
 * "exchange" keys. PaperParcel makes it Parcelable, and its fields are var so they can be changed
 * after parsing.
 */
package com.renbetra.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SymbolModel(
            var symbol: String,
            @SerializedName("longName")
            var companyName: String,
            @SerializedName("exchange")
            var market: String
    ) : PaperParcelable {
        companion object {
            /**
             * Static CREATOR field required for Android Parcelable lookup.
             */
            @JvmField val CREATOR: Parcelable.Creator<SymbolModel> = PaperParcelSymbolModel.CREATOR
        }
    }
