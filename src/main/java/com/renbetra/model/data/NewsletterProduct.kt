/*
 * Describes a newsletter subscription read from JSON, with a UI checked flag and two push checks
 * derived from its channel lists.
 */
package com.renbetra.model.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class NewsletterProduct(
    val name: String,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("expiration_date")
    val expirationDate: Date? = null,
    @SerializedName("subscribed_channels")
    val subscribedChannels: List<String>? = null,
    @SerializedName("enabled_channels")
    val enabledChannels: List<String>? = null
) : PaperParcelable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isChecked: Boolean = false

    /**
     * A null list gives false, since null == true is false.
     */
    val optedIn get() = subscribedChannels?.contains(PUSH_CHANNEL_ANDROID) == true
    val isPushEnabled get() = enabledChannels?.contains(PUSH_CHANNEL) == true

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsletterProduct> = PaperParcelNewsletterProduct.CREATOR
    }
}
