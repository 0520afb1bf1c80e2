/*
 * Count of insider shares owned, nullable, read from the key insidersharesowned.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class Holdings(
    @SerializedName("insidersharesowned") val insiderSharesOwned: Long?
)
