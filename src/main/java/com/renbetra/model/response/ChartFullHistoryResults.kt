/*
 * Gson-mapped results holding the history list; ChartFullHistoryResponse reads its first item.
 */
package com.renbetra.model.response

data class ChartFullHistoryResults(val history: List<HistoryItem>?)
