/*
 * Bundles chart data points with equity info that may be null.
 */
package com.renbetra.model.data

import com.renbetra.model.response.EquityInfo

data class ChartPeriodData(val chartData: List<ChartDataItem>,
                           val equityInfo: EquityInfo?)
