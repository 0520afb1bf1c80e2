package com.renbetra.model.data

import com.renbetra.R
import com.renbetra.util.DateFormats
import java.util.Calendar

/**
 * Span of a chart. [intervals] are the bar lengths offered for it, [defaultInterval] the one first
 * shown, [shortDescRes] its label. [startDate] and [endDate] are the ISO dates (New York) that the
 * chart history is asked for: from [calendarField] - [amount] ago up to today.
 */
enum class ChartPeriod(
    val intervals: List<ChartInterval>,
    val defaultInterval: ChartInterval,
    val shortDescRes: Int,
    private val calendarField: Int,
    private val amount: Int
) {
    DAY(listOf(ChartInterval.MINUTE, ChartInterval.FIVE_MINUTE, ChartInterval.FIFTEEN_MINUTE, ChartInterval.THIRTY_MINUTE, ChartInterval.HOUR),
        ChartInterval.FIVE_MINUTE, R.string.period_day, Calendar.DAY_OF_YEAR, 1),
    TWO_DAYS(listOf(ChartInterval.FIVE_MINUTE, ChartInterval.FIFTEEN_MINUTE, ChartInterval.THIRTY_MINUTE, ChartInterval.HOUR),
        ChartInterval.FIFTEEN_MINUTE, R.string.period_two_days, Calendar.DAY_OF_YEAR, 2),
    WEEK(listOf(ChartInterval.FIFTEEN_MINUTE, ChartInterval.THIRTY_MINUTE, ChartInterval.HOUR),
        ChartInterval.THIRTY_MINUTE, R.string.period_week, Calendar.WEEK_OF_YEAR, 1),
    MONTH(listOf(ChartInterval.HOUR, ChartInterval.DAY), ChartInterval.HOUR, R.string.period_month, Calendar.MONTH, 1),
    THREE_MONTHS(listOf(ChartInterval.DAY), ChartInterval.DAY, R.string.period_three_months, Calendar.MONTH, 3),
    YEAR(listOf(ChartInterval.DAY), ChartInterval.DAY, R.string.period_year, Calendar.YEAR, 1),
    FIVE_YEARS(listOf(ChartInterval.DAY), ChartInterval.DAY, R.string.period_five_years, Calendar.YEAR, 5);

    val startDate: String?
        get() = DateFormats.formatIsoDate(Calendar.getInstance().apply { add(calendarField, -amount) }.time)

    val endDate: String?
        get() = DateFormats.formatIsoDate(Calendar.getInstance().time)
}
