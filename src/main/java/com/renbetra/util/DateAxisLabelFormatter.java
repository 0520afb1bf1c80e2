package com.renbetra.util;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.DateRange;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * a() mutates labelFormat, so label text follows the most recent range. SimpleDateFormat is not
 * thread-safe, so a() and b() must not run concurrently.
 */
public final class DateAxisLabelFormatter implements i.e.a.l.d.j_2<com.ixvevio.charting.visuals.axes.o_2> {
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    private final RangeListener listener;
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    public interface RangeListener {
        void onRangeChanged(DateRange range);
    }

    public DateAxisLabelFormatter(RangeListener listener) {
        this.listener = listener;
    }

    /**
     * Formats with the pattern set by the last a() call, or dd MMM yyyy before any call.
     */
    @Override
    public CharSequence b(double valueToFormat) {
        String format = this.labelFormat.format(i.e.b.i.b.q(valueToFormat));
        return format;
    }

    // Picks the label patterns from the span of the visible date range.
    @Override
    public void a(com.ixvevio.charting.visuals.axes.o_2 axis) {
        i.e.a.l.d.h_2 indexedAxisMapper = i.e.b.i.g_2.e(axis.R2(), i.e.a.l.d.h_2.class);
        com.ixvevio.data.model.g_2<Double> visibleRange = axis.getVisibleRange();
        Comparable min = visibleRange.getMin();
        // The minimum is floored and the maximum ceiled so partly visible points are included.
        // Both are bounded by 0 and Integer.MAX_VALUE before the int cast.
        double clamp = i.e.b.i.l_2.a(Math.floor(((Number) min).doubleValue()), 0.0d, 2.147483647E9d);
        Date minDate = i.e.b.i.b.q(indexedAxisMapper.V1((int) clamp));
        Comparable max = visibleRange.getMax();
        DateRange dateRange = new DateRange(minDate, i.e.b.i.b.q(indexedAxisMapper.V1((int) i.e.b.i.l_2.a(Math.ceil(((Number) max).doubleValue()), 0.0d, 2.147483647E9d))));
        // When C2() is false, the previous patterns stay in effect.
        if (dateRange.C2()) {
            long durationTime = dateRange.getDiff().getTime();
            // Thresholds are checked widest first, so the first match decides.
            if (durationTime > i.e.b.i.c.e(1.0d)) {
                this.labelFormat.applyPattern("MM.yyyy");
                this.yearFormat.applyPattern("yyyy");
            } else if (durationTime > i.e.b.i.c.b(3.0d)) {
                this.labelFormat.applyPattern("dd.MM");
                this.yearFormat.applyPattern("dd.MM");
            } else {
                this.labelFormat.applyPattern("HH:mm");
                this.yearFormat.applyPattern("HH:mm");
            }
        }
        // The listener is optional and is notified on every call, even when the patterns did not
        // change.
        if (this.listener != null) {
            this.listener.onRangeChanged(dateRange);
        }
    }

    @Override
    public boolean d(List<CharSequence> list, DoubleValues doubleValues) {
        return false;
    }
}
