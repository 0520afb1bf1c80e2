/*
 * Parcelable response reporting whether push notifications were revoked, defaulting to false.
 */
package com.renbetra.model.response

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class RevokePushNotificationsResponse(val revoked: Boolean = false
) : PaperParcelable {
    companion object {
        /**
         * Delegates to the PaperParcel-generated creator, which rebuilds instances when
         * unparceling.
         */
        @JvmField val CREATOR: Parcelable.Creator<RevokePushNotificationsResponse> = PaperParcelRevokePushNotificationsResponse.CREATOR
    }
}
