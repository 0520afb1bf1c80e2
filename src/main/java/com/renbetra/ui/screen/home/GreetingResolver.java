/*
 * Picks a greeting string and a matching drawable from the current hour in the device's default
 * time zone, using the same hour bands in both methods; one shared instance is created when the
 * class loads.
 */
package com.renbetra.ui.screen.home;

import com.renbetra.R;

import java.util.Calendar;
import java.util.TimeZone;

public final class GreetingResolver {
    public static final GreetingResolver instance;

    private GreetingResolver() {
    }

    public final int getGreetingStringRes() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());
        // Field 11 is Calendar.HOUR_OF_DAY, ranging 0 to 23. The bands are 4–11 morning, 12–15
        // afternoon, 16–19 evening, and 20–23 plus 0–3 night; for example, hour 2 fails every
        // range and falls through to good_night.
        int hour = calendar.get(11);
        return 4 <= hour && 12 > hour ? R.string.good_morning : (12 <= hour && 16 > hour ? R.string.good_afternoon : (16 <= hour && 20 > hour ? R.string.good_evening : R.string.good_night));
    }

    public final int getGreetingDrawableRes() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeZone(TimeZone.getDefault());
        byte morningStart = 4;
        byte afternoonStart = 12;
        byte eveningStart = 16;
        byte nightStart = 20;

        int hour = calendar.get(11);
        return morningStart <= hour && afternoonStart > hour ? R.drawable.good_morning_set_2 : (afternoonStart <= hour && eveningStart > hour ? R.drawable.good_afternoon_set_2 : (eveningStart <= hour && nightStart > hour ? R.drawable.good_evening_set_2 : R.drawable.good_night_set_2));
    }

    static {
        GreetingResolver resolver = new GreetingResolver();
        instance = resolver;
    }
}
