package com.renbetra.di;

import android.text.format.DateUtils;

import com.renbetra.model.data.ChartInterval;
import com.renbetra.util.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import org.threeten.bp.LocalDateTime;

/**
 * Builds slot start times between two dates in New York time, skipping
 * weekends and listed holidays.
 */
public final class MarketCalendar {
    public static final Companion Companion = new Companion();
    // Range boundaries as (hour, minute), from 4:00 to 20:00
    private static final List<Pair<Integer, Integer>> hourRanges = CollectionsKt.listOf(new Pair<>(4, 0), new Pair<>(5, 0), new Pair<>(6, 0), new Pair<>(7, 0), new Pair<>(8, 0), new Pair<>(9, 0), new Pair<>(9, 30), new Pair<>(10, 30), new Pair<>(11, 30), new Pair<>(12, 30), new Pair<>(13, 30), new Pair<>(14, 30), new Pair<>(15, 30), new Pair<>(16, 0), new Pair<>(17, 0), new Pair<>(18, 0), new Pair<>(19, 0), new Pair<>(20, 0));

    public static final class Companion {

        private Companion() {
        }

        private final Date addDays(Date date, int days) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Adding days rolls over months and years.
            calendar.add(Calendar.DATE, days);
            Date time = calendar.getTime();
            return time;
        }

        private final Date addMinutes(Date date, int minutes) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, minutes);
            Date time = calendar.getTime();
            return time;
        }

        /**
         * Each range runs from the current point to the next day's 4:00, with the last range
         * clamped to endDate. Only the first range starts at the given time rather than 4:00.
         * Weekend ranges are dropped but still advance the cursor. If endDate is not after date,
         * the result is the single range (date, endDate), or nothing on a weekend.
         */
        private final List<Pair<Date, Date>> splitByDay(Date date, Date endDate) {
            List<Pair<Date, Date>> arrayList = new ArrayList<>();
            boolean reachedEnd = false;
            while (true) {
                Date nextDayDate = toMarketOpen(addDays(date, 1));
                if (nextDayDate.compareTo(endDate) >= 0) {
                    nextDayDate = endDate;
                    reachedEnd = true;
                }
                Pair<Date, Date> dayRange = new Pair<>(date, nextDayDate);
                int dayOfWeek = getDayOfWeek(date);
                // skip Saturdays and Sundays
                if (dayOfWeek != 7 && dayOfWeek != 1) {
                    arrayList.add(dayRange);
                }
                if (reachedEnd) {
                    return arrayList;
                }
                date = nextDayDate;
            }
        }

        /**
         * Cuts one day into the hourRanges buckets, measured from that day's 4:00. Example: 9:45
         * to 12:00 gives 9:45-10:30, 10:30-11:30 and 11:30-12:00. Times past 20:00 give an empty
         * list.
         */
        private final List<Pair<Date, Date>> splitByHours(Date date, Date endDate) {
            List<Pair<Date, Date>> arrayList = new ArrayList<>();
            long startTime = date.getTime();
            long endTime = endDate.getTime();
            long dayStart = toMarketOpen(date).getTime();
            // Eighteen boundaries make seventeen buckets, so each step reads index and index+1.
            int size = hourRanges.size() - 1;
            int index = 0;
            boolean reachedEnd = false;
            while (index < size) {
                Pair<Integer, Integer> range = hourRanges.get(index);
                index++;
                Pair<Integer, Integer> nextRange = hourRanges.get(index);
                // minutes elapsed since 4:00, converted to milliseconds
                long rangeStart = ((range.getFirst().intValue() - 4) * 60 + range.getSecond().intValue()) * 60 * 1000L + dayStart;
                long rangeEnd = ((nextRange.getFirst().intValue() - 4) * 60 + nextRange.getSecond().intValue()) * 60 * 1000L + dayStart;
                // The bucket holding the start time is trimmed to begin there. Buckets wholly
                // before it fail the next test and are left out.
                if (rangeStart <= startTime && rangeEnd > startTime) {
                    rangeStart = startTime;
                }
                if (rangeStart >= startTime) {
                    // The first bucket reaching endTime is clamped to it and ends the scan.
                    if (rangeEnd >= endTime) {
                        rangeEnd = endTime;
                        reachedEnd = true;
                    }
                    arrayList.add(new Pair<>(new Date(rangeStart), new Date(rangeEnd)));
                }
                if (reachedEnd) {
                    break;
                }
            }
            return arrayList;
        }

        /**
         * Steps by getCode() minutes; the last slot is clamped to endDate, and at least one slot
         * is always returned.
         */
        private final List<Pair<Date, Date>> splitByInterval(Date date, Date endDate, ChartInterval chartInterval) {
            List<Pair<Date, Date>> arrayList = new ArrayList<>();
            boolean reachedEnd = false;
            while (true) {
                Date nextDate = addMinutes(date, chartInterval.getCode());
                if (nextDate.compareTo(endDate) >= 0) {
                    nextDate = endDate;
                    reachedEnd = true;
                }
                arrayList.add(new Pair<>(date, nextDate));
                if (reachedEnd) {
                    return arrayList;
                }
                date = nextDate;
            }
        }

        /**
         * Sunday is 1 and Saturday is 7.
         */
        private final int getDayOfWeek(Date date) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
            calendar.setTime(date);
            return calendar.get(Calendar.DAY_OF_WEEK);
        }

        /**
         * Compares ISO date strings, so the time of day is ignored. Scans the whole list on every
         * call.
         */
        private final boolean isHoliday(Date date, List<? extends Date> holidays) {
            String formattedDate = DateFormats.INSTANCE.formatIsoDate(date);
            for (Date holiday : holidays) {
                if (Objects.equals(DateFormats.INSTANCE.formatIsoDate(holiday), formattedDate)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Month is zero-based, so day 15 of March in year Y gives Y*10000 + 215.
         */
        public final int toDateKey(Date date) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
            calendar.setTime(date);
            return (((calendar.get(Calendar.YEAR) * 100) + calendar.get(Calendar.MONTH)) * 100) + calendar.get(Calendar.DAY_OF_MONTH);
        }

        /**
         * DAY adds one entry per weekday, HOUR adds bucket starts, and other intervals add slot
         * starts inside each bucket. Holidays are tested on every entry.
         */
        public final List<Date> getTradingTimes(Date startDate, Date endDate, ChartInterval interval, List<? extends Date> holidays) {
            List<Date> arrayList = new ArrayList<>();
            for (Pair<Date, Date> dayRange : splitByDay(startDate, endDate)) {
                if (interval == ChartInterval.DAY) {
                    if (!isHoliday(dayRange.getFirst(), holidays)) {
                        arrayList.add(dayRange.getFirst());
                    }
                    continue;
                }
                for (Pair<Date, Date> hourRange : splitByHours(dayRange.getFirst(), dayRange.getSecond())) {
                    if (interval == ChartInterval.HOUR) {
                        if (!isHoliday(hourRange.getFirst(), holidays)) {
                            arrayList.add(hourRange.getFirst());
                        }
                        continue;
                    }
                    for (Pair<Date, Date> slot : splitByInterval(hourRange.getFirst(), hourRange.getSecond(), interval)) {
                        if (!isHoliday(slot.getFirst(), holidays)) {
                            arrayList.add(slot.getFirst());
                        }
                    }
                }
            }
            return arrayList;
        }

        public final boolean isSameDay(Date date, Date dateCompare) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.setTime(dateCompare);
            return year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH) && day == calendar.get(Calendar.DAY_OF_MONTH);
        }

        public final boolean isSameDate(LocalDateTime localDateTime, LocalDateTime comparedDateTime) {
            // Only the calendar date is compared; hours and minutes are ignored.
            return localDateTime.getDayOfMonth() == comparedDateTime.getDayOfMonth() && localDateTime.getMonth() == comparedDateTime.getMonth() && localDateTime.getYear() == comparedDateTime.getYear();
        }

        public final boolean isToday(Date date) {
            return DateUtils.isToday(date.getTime());
        }

        public final boolean isYesterday(Date date) {
            return DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS);
        }

        /**
         * Sets 4:00:00 on the same day; milliseconds are left as they were.
         */
        public final Date toMarketOpen(Date date) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 4);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date time = calendar.getTime();
            return time;
        }
    }
}
