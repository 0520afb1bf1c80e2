/*
 * Price records from eoddata paired with equity names, where the list, its entries and the names
 * may each be null.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class HistoryItem(
    @SerializedName("eoddata") val eodData: List<DataItem?>?,
    @SerializedName("equityinfo") val equityInfo: EquityInfo?
)
