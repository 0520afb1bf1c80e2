/*
 * Parcelable pair of email and password, rebuilt from a Parcel through the generated CREATOR.
 */
package com.renbetra.model.request

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class UserModel(val email: String, val password: String) : PaperParcelable {
  companion object {
    @JvmField val CREATOR = PaperParcelUserModel.CREATOR
  }
}
