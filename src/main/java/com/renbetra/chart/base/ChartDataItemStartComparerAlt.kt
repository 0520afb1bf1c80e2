/*
 * Orders ChartDataItem values by startDateTime, as ChartDataItemStartComparer does; an argument of
 * another type makes its cast throw ClassCastException.
 */
package com.renbetra.chart.base

import com.renbetra.model.data.ChartDataItem

class ChartDataItemStartComparerAlt<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val first = (a as ChartDataItem).startDateTime
        val second = (b as ChartDataItem).startDateTime

        return compareValues(first, second)
    }
}
