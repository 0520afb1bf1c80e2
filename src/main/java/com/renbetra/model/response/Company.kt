/*
 * Company record mapped by Gson, which renames symbolinfo, shareinfo and keyratios to camel-case
 * properties; every part may be null.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class Company(@SerializedName("symbolinfo") val symbolInfo: List<SymbolInfo>?,
                   @SerializedName("shareinfo") val shareInfo: ShareInfo?,
                   val profile: Profile?,
                   @SerializedName("keyratios") val keyRatios: KeyRatios?)
