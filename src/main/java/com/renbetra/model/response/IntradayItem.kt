/*
 * Pairs a price interval list with equity info; either is null when its JSON key is missing.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class IntradayItem(
    val interval: List<IntervalItem>?,
    @SerializedName("equityinfo") val equityInfo: EquityInfo?
)
