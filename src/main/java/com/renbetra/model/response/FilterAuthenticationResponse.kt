/*
 * Filter authentication reply whose msg text decides success through an exact, case-sensitive
 * match on SUCCESS.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

class FilterAuthenticationResponse {
  /**
   * Reading this before Gson fills it throws UninitializedPropertyAccessException.
   */
  @SerializedName("msg") lateinit var message: String

  fun isSuccessful() = message == "SUCCESS"
}
