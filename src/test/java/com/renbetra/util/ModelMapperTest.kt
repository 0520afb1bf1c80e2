/*
 * Feeds ModelMapper a mixed list of daily bars, an interval bar and a null. It checks that the
 * null is dropped, that fields carry over with the symbol attached, and that dates parse as
 * DateFormats parses them.
 */
package com.renbetra.util

import com.renbetra.model.response.DataItem
import com.renbetra.model.response.IntervalItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ModelMapperTest {
    @Test
    fun mapsDailyAndIntervalBarsAndDropsOthers() {
        val items = ModelMapper.toChartDataItems("AAPL", listOf(
            DataItem(date = "2024-01-02", high = 2.0, low = 0.5, close = 1.5, open = 1.0, shareVolume = 100),
            null,
            IntervalItem(high = 3.0, low = 1.0, type = "T", close = 2.5, open = 2.0, startTime = "2024-01-02T09:30:00", volume = 7),
            DataItem(date = "2024-01-03", close = 1.0)
        ))
        assertEquals(3, items.size)
        val (daily, bar, sparse) = items
        assertEquals("AAPL", daily.symbol)
        assertEquals(1.5, daily.close!!, 0.0)
        assertEquals(100L, daily.volume)
        assertEquals(DateFormats.parseDate("2024-01-02", false), daily.startDateTime)
        assertEquals(7L, bar.volume)
        assertEquals("T", bar.type)
        assertEquals(DateFormats.parseDateTime("2024-01-02T09:30:00", false), bar.startDateTime)
        // The third input gave only a date and a close, so its volume stays null while macdValue
        // comes back as 0.0.
        assertNull(sparse.volume)
        assertEquals(0.0, sparse.macdValue!!, 0.0)
    }
}
