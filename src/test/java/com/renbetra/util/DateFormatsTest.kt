/*
 * Pins how DateFormats handles time zones: date and date-time strings are read as New York wall
 * time, and stream times are milliseconds from midnight shown as HH:mm:ss. The today and yesterday
 * checks follow calendar days.
 */
package com.renbetra.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Instant
import java.util.Date

class DateFormatsTest {
    private fun at(iso: String) = Date.from(Instant.parse(iso))

    @Test
    fun datesAndTimesAreReadInNewYorkTime() {
        // 15 March 2024 falls after the switch to daylight time (UTC-4) and 2 January in standard
        // time (UTC-5), so local midnight is 04:00 and 05:00 UTC.
        assertEquals(at("2024-03-15T04:00:00Z"), DateFormats.parseDate("2024-03-15", false))
        assertEquals(at("2024-01-02T05:00:00Z"), DateFormats.parseDate("2024-01-02", false))
        assertEquals(at("2024-01-02T14:30:00Z"), DateFormats.parseDateTime("2024-01-02T09:30:00", false))
        assertEquals("2024-03-14", DateFormats.formatIsoDate(at("2024-03-15T03:00:00Z")))
        assertEquals("January 02, 2024\n09:30 AM EST", DateFormats.formatLongDate(at("2024-01-02T14:30:00Z")))
    }

    @Test
    fun streamTimesAreMillisAfterNewYorkMidnight() {
        assertEquals("09:30:00", DateFormats.formatMillisAsTime(34_200_000L))
        // 90,000,000 ms is 25 hours, yet it shows as 01:00:00, so the clock wraps past a full day.
        assertEquals("01:00:00", DateFormats.formatMillisAsTime(90_000_000L))
        assertEquals("-", DateFormats.formatMillisAsTime(null))
    }

    @Test
    fun todayAndYesterdayLabels() {
        val now = Date()
        val dayBefore = Date(now.time - 24 * 3600 * 1000L)
        assertTrue(DateFormats.isToday(now))
        assertFalse(DateFormats.isToday(dayBefore))
        // the day after the date is today
        assertTrue(DateFormats.isYesterday(dayBefore))
        assertFalse(DateFormats.isYesterday(now))
    }
}
