/*
 * Gives each thread its own SimpleDateFormat for each fixed US-locale pattern, since
 * SimpleDateFormat instances are not thread-safe, and wraps them in small format and parse
 * functions. Most patterns are pinned to America/New_York; the rest use the device default zone.
 * isToday and isYesterday compare year, month and day in New York time against the current moment.
 * Other helpers shift threeten LocalDateTime values between GMT and the system default zone, turn
 * a milliseconds-since-midnight count into a clock string, and parse an "H:m:s" string onto
 * today's date.
 */
package com.renbetra.util

import android.text.format.DateUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object DateFormats {

    private val newYorkZone : TimeZone = TimeZone.getTimeZone("America/New_York")
    private val dateTimeFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            // No zone is set here, so this format uses the device default zone; isSameDay uses it
            // for both formatting and parsing, so the zone cancels out.
            return SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.US)
        }
    }
    private val longDateFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("MMMM dd, yyyy'\n'hh:mm a 'EST'", Locale.US)
        }
    }
    // The New York time zone is applied to every thread's instance, not only the initializing thread's.
    private val isoDateTimeFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = newYorkZone }
        }
    }
    private val weekdayDateFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("EEE, d MMM yyyy", Locale.US).apply { timeZone = newYorkZone }
        }
    }
    private val isoDateFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = newYorkZone }
        }
    }

    private val usDateFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("M/d/yyyy", Locale.US).apply { timeZone = newYorkZone }
        }
    }

    private val paddedDateFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            // No zone is set, so dates print in the device default zone, unlike the New York
            // formats.
            return SimpleDateFormat("MM/dd/yyyy", Locale.US)
        }
    }

    private val time24Format : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("HH:mm:ss", Locale.US).apply { timeZone = newYorkZone }
        }
    }
    private val time12Format : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("h:mm:ss aa", Locale.US)
        }
    }
    private val timeAmPmFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            // HH is the 24-hour field, so 14:05:00 prints as "14:05:00 PM".
            return SimpleDateFormat("HH:mm:ss aa", Locale.US).apply { timeZone = newYorkZone }
        }
    }
    private val noTzDateTimeFormat : ThreadLocal<SimpleDateFormat> = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() : SimpleDateFormat {
            return SimpleDateFormat("dd/MM/yy HH:MM aa zz", Locale.US)
        }
    }

    /**
     * Reads today's year, month and day in New York, then reads the same fields for millis after a
     * round trip through dateTimeFormat that drops the milliseconds. The calendar keeps its New
     * York zone, so both sides are New York days.
     */
    private fun isSameDay(millis : Long) : Boolean{
        val calendar = Calendar.getInstance(newYorkZone)
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.time = dateTimeFormat.get()!!.parse(
            dateTimeFormat.get()!!.format(
                Date(
                    millis
                )
            )
        )
        val matches = currentYear == calendar.get(Calendar.YEAR) && currentMonth == calendar
            .get(Calendar.MONTH) && currentDay == calendar.get(Calendar.DAY_OF_MONTH)
        return matches
    }

    fun convertGmtToLocal(localDateTime : LocalDateTime) : LocalDateTime{
        // Reads the wall time as GMT and returns the same instant's wall time in the device zone;
        // 12:00 with a device zone of UTC+2 gives 14:00.
        return localDateTime.atZone(ZoneId.of("GMT+0")).withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
    }

    fun isToday(date : Date) : Boolean{
        return isSameDay(date.time)
    }

    fun isYesterday(date : Date) : Boolean{
        // Shifting forward one day lets the today check do the work: 23:00 yesterday in New York
        // becomes 23:00 today and matches.
        return isSameDay(date.time + DateUtils.DAY_IN_MILLIS)
    }

    fun parseDate(date : String, ignoreOffset : Boolean) : Date {
        // Parses in New York time, so "yyyy-MM-dd" input maps to that day's New York midnight;
        // text that does not match throws ParseException.
        return isoDateFormat.get()!!.parse(date)
    }

    fun parseDateTime(dateTime : String, ignoreOffset : Boolean) : Date{
        return isoDateTimeFormat.get()!!.parse(dateTime)
    }

    fun formatPaddedDate(date : Date) : String{
        return paddedDateFormat.get()!!.format(date)
    }

    fun formatDateTime(date : Date) : String{
        return dateTimeFormat.get()!!.format(date)
    }

    fun formatPaddedDateAlt(date : Date) : String{
        return paddedDateFormat.get()!!.format(date)
    }

    fun formatTimeAmPm(date : Date) : String{
        return timeAmPmFormat.get()!!.format(date)
    }

    fun formatTime12(date : Date) : String{
        return time12Format.get()!!.format(date)
    }

    fun formatIsoDate(date : Date) : String{
        return isoDateFormat.get()!!.format(date)
    }

    fun formatWeekday(date : Date) : String{
        return weekdayDateFormat.get()!!.format(date)
    }

    fun formatIsoDateAlt(date : Date) : String{
        return isoDateFormat.get()!!.format(date)
    }

    fun convertLocalToGmt(localDateTime : LocalDateTime) : LocalDateTime {
        return localDateTime.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneId.of("GMT+0")).toLocalDateTime()
    }

    fun formatMillisAsTime(millis : Long?) : String {
        if (millis == null){
            return "-"
        }
        // Starts from today's New York midnight and adds millis, so 34,200,000 ms (9.5 hours)
        // formats as "09:30:00" through formatTime.
        val calendar = GregorianCalendar(newYorkZone)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar.add(Calendar.MILLISECOND, millis.toInt())
        return formatTime(calendar.time)
    }

    fun formatLongDate(date : Date) : String{
        val format = longDateFormat.get()!!
        // The zone is set on each call rather than at creation; the 'EST' suffix and the newline
        // between date and time are literal text.
        format.timeZone = newYorkZone
        return format.format(date)
    }

    fun formatTime(date : Date) : String{
        return time24Format.get()!!.format(date)
    }

    fun parseTime(date : String) : Date {
        // Expects at least three colon-separated integers such as "14:05:30"; fewer parts throw
        // IndexOutOfBoundsException and non-digits throw NumberFormatException.
        var parts = date.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        val hours = parts[0].toInt()
        val mins = parts[1].toInt()
        val secs = parts[2].toInt()
        // The time is set on the current date in the device default zone, and the milliseconds of
        // the current moment are kept.
        val instance = Calendar.getInstance()
        instance[Calendar.HOUR_OF_DAY] = hours
        instance[Calendar.MINUTE] = mins
        instance[Calendar.SECOND] = secs
        return instance.time
    }

}
