/*
 * Exposes the first intraday item's intervals and equity info, giving an empty list or null when
 * either is missing.
 */
package com.renbetra.model.response

data class ChartIntervalsResponse(val results: ChartIntervalResults?) {
    fun getIntervals(): List<IntervalItem> = results?.intraday?.get(0)?.interval ?: listOf()

    fun getEquityInfo(): EquityInfo? = results?.intraday?.get(0)?.equityInfo
}
