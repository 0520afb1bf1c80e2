/*
 * Company profile parsed by Gson, with the lowercase JSON keys mapped to camelCase fields through
 * @SerializedName.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class CompanyProfile(
        @SerializedName("shortdescription") val shortDescription: String,
        @SerializedName("longdescription") val longDescription: String,
        val info: CompanyInfoDetails)
