package com.renbetra.util;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.DateRange;
import app.chart.util.NumberRanges;
import app.chart.util.NumberUtils;
import app.chart.util.Preconditions;
import app.chart.util.TimeUtils;
import axis.label.IndexedAxisMapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * applyAxis() mutates labelFormat, so label text follows the most recent range. SimpleDateFormat is not
 * thread-safe, so applyAxis() and format() must not run concurrently.
 */
public final class DateAxisLabelFormatter implements axis.label.AxisLabelProvider<com.ixvevio.charting.visuals.axes.CategoryDateAxis> {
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
     * Formats with the pattern set by the last applyAxis() call, or dd MMM yyyy before any call.
     */
    @Override
    public CharSequence format(double valueToFormat) {
        String format = this.labelFormat.format(NumberRanges.toDate(valueToFormat));
        return format;
    }

    // Picks the label patterns from the span of the visible date range.
    @Override
    public void applyAxis(com.ixvevio.charting.visuals.axes.CategoryDateAxis axis) {
        IndexedAxisMapper indexedAxisMapper = Preconditions.castOrNull(axis.getLabelProvider(), IndexedAxisMapper.class);
        com.ixvevio.data.model.IRange<Double> visibleRange = axis.getVisibleRange();
        Comparable min = visibleRange.getMin();
        // The minimum is floored and the maximum ceiled so partly visible points are included.
        // Both are bounded by 0 and Integer.MAX_VALUE before the int cast.
        double clamp = NumberUtils.clamp(Math.floor(((Number) min).doubleValue()), 0.0d, 2.147483647E9d);
        Date minDate = NumberRanges.toDate(indexedAxisMapper.indexToValue((int) clamp));
        Comparable max = visibleRange.getMax();
        DateRange dateRange = new DateRange(minDate, NumberRanges.toDate(indexedAxisMapper.indexToValue((int) NumberUtils.clamp(Math.ceil(((Number) max).doubleValue()), 0.0d, 2.147483647E9d))));
        // When the range is not defined, the previous patterns stay in effect.
        if (dateRange.isDefined()) {
            long durationTime = dateRange.getDiff().getTime();
            // Thresholds are checked widest first, so the first match decides.
            if (durationTime > TimeUtils.yearsToMillis(1.0d)) {
                this.labelFormat.applyPattern("MM.yyyy");
                this.yearFormat.applyPattern("yyyy");
            } else if (durationTime > TimeUtils.daysToMillis(3.0d)) {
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
    public boolean tryFillLabels(List<CharSequence> list, DoubleValues doubleValues) {
        return false;
    }
}
