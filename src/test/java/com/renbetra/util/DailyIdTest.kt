/*
 * Checks that the hex id and the date digest are both the MD5 of a New York calendar date written
 * as "EEE, d MMM yyyy" in US English, and builds the expected hex itself.
 */
package com.renbetra.util

import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigInteger
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

class DailyIdTest {
    /**
     * %032x left-pads to 32 hex digits because the positive BigInteger drops any leading zero
     * bytes of the digest.
     */
    private fun md5Hex(text: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))

    @Test
    fun hexIdIsTheMd5OfTodaysNewYorkDate() {
        val today = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", Locale.US).format(LocalDate.now(ZoneId.of("America/New_York")))
        assertEquals(md5Hex(today), IdGenerator.getHexId())
    }

    @Test
    fun digestFollowsTheNewYorkDayNotTheUtcDay() {
        // 03:00 UTC on 15 March is still the evening of 14 March in New York
        val lateEvening = Date.from(java.time.Instant.parse("2024-03-15T03:00:00Z"))
        val hex = HashUtil.md5OfDate(lateEvening).joinToString("") { "%02x".format(it) }
        assertEquals(md5Hex("Thu, 14 Mar 2024"), hex)
    }
}
