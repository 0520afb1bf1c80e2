package com.renbetra.model.response

import com.google.gson.u.c

/**
 * The list, its entries, and equityInfo may all be null.
 */
data class HistoryItem(
    @c("eoddata") val eodData: List<DataItem?>?,
    @c("equityinfo") val equityInfo: EquityInfo?
)
