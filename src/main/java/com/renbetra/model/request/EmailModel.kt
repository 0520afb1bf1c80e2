/*
 * Wraps one email address so it can be parcelled via the PaperParcel-generated CREATOR.
 */
package com.renbetra.model.request

import android.os.Parcelable

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class EmailModel(val email: String) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EmailModel> = PaperParcelEmailModel.CREATOR
    }

}
