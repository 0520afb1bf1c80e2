/*
 * Market cap read from the JSON key marketcap, and null when the key is left out.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class Details(@SerializedName("marketcap") val marketCap: Long?)
