/*
 * Wraps a product list that Gson fills from either an available_products or a products key. It is
 * Parcelable through the CREATOR that PaperParcel generates.
 */
package com.renbetra.model.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class AvailableProducts(
        @SerializedName(value = "available_products", alternate = ["products"])
        val newsletters: List<NewsletterProduct>
) : PaperParcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableProducts> = PaperParcelAvailableProducts.CREATOR
    }
}
