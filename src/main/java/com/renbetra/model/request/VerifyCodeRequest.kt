/*
 * Gson body with mutable fields, where code is sent as verify_code and uniqueKey as unique_id.
 */
package com.renbetra.model.request

import com.google.gson.annotations.SerializedName

data class VerifyCodeRequest(
  @SerializedName("device_id") var deviceId: String,
  @SerializedName("verify_code") var code: String,
  @SerializedName("unique_id") var uniqueKey: String
)
