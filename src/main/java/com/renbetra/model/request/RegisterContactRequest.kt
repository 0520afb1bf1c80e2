/*
 * Gson request body that is not Parcelable, whose five mutable fields are written under the
 * snake_case keys in each annotation.
 */
package com.renbetra.model.request

import com.google.gson.annotations.SerializedName

data class RegisterContactRequest(
  @SerializedName("email") var email: String,
  @SerializedName("name") var name: String,
  @SerializedName("deep_link") var deepLink: String,
  @SerializedName("device_id") var deviceId: String,
  @SerializedName("unique_id") var uniqueId: String
)
