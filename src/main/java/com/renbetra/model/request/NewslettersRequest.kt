/*
 * Describes a newsletter request whose JSON keys Gson takes from SerializedName annotations, and
 * which PaperParcel can parcel.
 */
package com.renbetra.model.request

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

/**
 * When reading JSON, Gson also accepts email_address for email. Email and token may be null, and
 * deviceType defaults to android.
 */
@PaperParcel
data class NewslettersRequest(@SerializedName("recurly_account_id") val recurlyAccountId: String,
                              @SerializedName(value = "email", alternate = ["email_address"]) val email: String? = null,
                              @SerializedName("device_registration_token") val deviceRegistrationToken: String? = null,
                              @SerializedName("device_type") val deviceType: String = "android") : PaperParcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewslettersRequest> = PaperParcelNewslettersRequest.CREATOR
    }

}
