/*
 * Holds an account id, a device token and an opt-out list, which Gson writes under the snake_case
 * keys given below.
 */
package com.renbetra.model.request

import com.google.gson.annotations.SerializedName
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class OptOutRequest(

  @SerializedName("recurly_account_id")
  val recurlyAccountId: String,

  @SerializedName("device_registration_token")
  val deviceRegistrationToken: String,

  @SerializedName("opt_out")
  val optOut: List<String>
) : PaperParcelable {

  companion object {
    @JvmField val CREATOR = PaperParcelOptOutRequest.CREATOR
  }
}
