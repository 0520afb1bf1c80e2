/*
 * Holds intraday items; ChartIntervalsResponse reads only the first item's intervals and equity
 * info.
 */
package com.renbetra.model.response

data class ChartIntervalResults(val intraday: List<IntradayItem>?)
