/*
 * Orders chart data items by startDateTime; each compared value must be a ChartDataItem or the
 * cast throws.
 */
package com.renbetra.chart.base

import com.renbetra.model.data.ChartDataItem

class ChartDataItemStartComparer<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues(
            (a as ChartDataItem).startDateTime,
            (b as ChartDataItem).startDateTime
        )
    }
}
