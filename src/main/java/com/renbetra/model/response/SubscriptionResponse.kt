/*
 * Holds the result of a subscription call: a success flag and an account id that Gson reads from
 * the "recurly_code" JSON key. The PaperParcel creator makes it passable between Android
 * components.
 */
package com.renbetra.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class SubscriptionResponse(
                val success: Boolean,
                @SerializedName("recurly_code")
                val recurlyAccountId: String
        ) : PaperParcelable {
        companion object {
                /**
                 * Exposed as a static field because Android looks up CREATOR by reflection.
                 */
                @JvmField val CREATOR: Parcelable.Creator<SubscriptionResponse> = PaperParcelSubscriptionResponse.CREATOR
        }
}
