/*
 * Long and short equity names mapped from lowercase JSON keys, mutable and possibly null.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class EquityInfo(@SerializedName("longname") var longName: String?, @SerializedName("shortname") var shortName: String?)
