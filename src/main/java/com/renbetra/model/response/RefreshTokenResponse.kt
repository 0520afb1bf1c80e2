/*
 * Gson maps each snake_case JSON key to these mutable properties through SerializedName.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse (
        @SerializedName("access_token")
        var accessToken: String = "",
        @SerializedName("token_type")
        var tokenType: String,
        @SerializedName("expires_in")
        var expires: Long = -1L,
        @SerializedName("scope")
        var scope: String,
        @SerializedName("refresh_token")
        var refreshToken: String
)
