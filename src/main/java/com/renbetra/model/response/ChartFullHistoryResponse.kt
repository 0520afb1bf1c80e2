/*
 * Reads only the first history item, returning an empty list or null when results or history is
 * missing.
 */
package com.renbetra.model.response

data class ChartFullHistoryResponse(val results: ChartFullHistoryResults?){
    fun getIntervals(): List<DataItem?> {
        return results?.history?.get(0)?.eodData ?: listOf()
    }

    fun getEquityInfo(): EquityInfo? = results?.history?.get(0)?.equityInfo
}
