/*
 * Checks MarketCalendar.getTradingTimes for day, hour and minute intervals with New York as the
 * default time zone. The times helper reads its from and to strings with a format fixed to New
 * York, parses any holidays with DateFormats, and writes each returned Date back as a string. Each
 * test therefore compares plain lists of strings. The last test moves the default zone to Tokyo
 * while the format stays on New York, to check that the results do not follow the device zone.
 */
package com.renbetra.di;

import static org.junit.Assert.assertEquals;

import com.renbetra.model.data.ChartInterval;
import com.renbetra.util.DateFormats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MarketCalendarTest {
    /**
     * Captured when JUnit builds the instance for a test, before newYork changes the default, so
     * that restore can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    @Before
    public void newYork() {
        // The default is set first and then copied onto the format. A later change of the default
        // does not move the format.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        format.setTimeZone(TimeZone.getDefault());
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    private List<String> times(String from, String to, ChartInterval interval, String... holidays) throws ParseException {
        List<Date> days = new ArrayList<>();
        for (String holiday : holidays) days.add(DateFormats.INSTANCE.parseDate(holiday, false));
        List<String> out = new ArrayList<>();
        for (Date d : MarketCalendar.Companion.getTradingTimes(format.parse(from), format.parse(to), interval, days)) out.add(format.format(d));
        return out;
    }

    @Test
    public void daysSkipWeekendsAndHolidaysAndStartAtFourAm() throws ParseException {
        // A Wednesday start keeps its own 10:00, and later trading days start at 04:00. The Friday
        // holiday and the weekend are skipped. The end day is listed because its 04:00 comes
        // before the 10:00 end.
        assertEquals(List.of("2025-07-02 10:00", "2025-07-03 04:00", "2025-07-07 04:00", "2025-07-08 04:00", "2025-07-09 04:00"),
                times("2025-07-02 10:00", "2025-07-09 10:00", ChartInterval.DAY, "2025-07-04"));
    }

    @Test
    public void hoursFollowTheSessionBuckets() throws ParseException {
        // Hour slots are not an even step from the start: 09:45, then 10:30, then 11:30, and
        // nothing at the noon end.
        assertEquals(List.of("2025-07-07 09:45", "2025-07-07 10:30", "2025-07-07 11:30"),
                times("2025-07-07 09:45", "2025-07-07 12:00", ChartInterval.HOUR));
        // Thirty-minute slots from 09:00 stop at 09:30, so the 10:00 end itself is not listed.
        assertEquals(List.of("2025-07-07 09:00", "2025-07-07 09:30"),
                times("2025-07-07 09:00", "2025-07-07 10:00", ChartInterval.THIRTY_MINUTE));
    }

    @Test
    public void minuteSlotsStepInsideEachBucketOnTradingDaysOnly() throws ParseException {
        assertEquals(List.of("2025-07-07 09:30", "2025-07-07 09:45", "2025-07-07 10:00", "2025-07-07 10:15"),
                times("2025-07-07 09:30", "2025-07-07 10:30", ChartInterval.FIFTEEN_MINUTE));
        // A day given as a holiday yields no slots, and so does a Saturday with no holiday list.
        assertEquals(List.of(), times("2025-07-04 09:30", "2025-07-04 10:30", ChartInterval.FIFTEEN_MINUTE, "2025-07-04"));
        assertEquals(List.of(), times("2025-07-05 09:30", "2025-07-05 10:30", ChartInterval.FIVE_MINUTE));
    }

    @Test
    public void aDeviceOutsideNewYorkGetsTheSameTimes() throws ParseException {
        // the dates are read in New York time; the device is in Tokyo (no daylight saving)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // With Tokyo as the default, the Monday midnight start is kept and the Tuesday holiday is
        // skipped. Thursday is absent because its 04:00 falls after the midnight end.
        assertEquals(List.of("2025-01-06 00:00", "2025-01-08 04:00"),
                times("2025-01-06 00:00", "2025-01-09 00:00", ChartInterval.DAY, "2025-01-07"));
        assertEquals(List.of("2025-07-07 09:45", "2025-07-07 10:30", "2025-07-07 11:30"),
                times("2025-07-07 09:45", "2025-07-07 12:00", ChartInterval.HOUR));
    }
}
