/*
 * Builds date labels for a category date axis whose ticks are point indices. applyAxis must run
 * first: it takes the axis label provider as the IndexedAxisMapper that turns indices into times,
 * and it sets both formatters' patterns. tryFillLabels picks one granularity from the time between
 * the first two ticks, then formats each tick against the tick before it. format(double) reuses
 * the flags picked by the latest tryFillLabels.
 */
package axis.label;

import app.chart.util.NumberRanges;
import app.chart.util.Preconditions;
import app.chart.util.TimeUtils;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.model.DoubleValues;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeLabelProvider<T extends CategoryDateAxis> extends DefaultLabelProvider<T> {
    private final Calendar calendarEnd;
    private final Calendar calendarStart;
    private int formatFlags;
    private IndexedAxisMapper indexMapper;
    private final LabelFormatter primaryFormatter;
    private final LabelFormatter secondaryFormatter;

    public DateTimeLabelProvider() {
        this(Locale.getDefault(), TimeZone.getDefault());
    }

    public DateTimeLabelProvider(LabelFormatter primaryFormatter, LabelFormatter secondaryFormatter) {
        this.primaryFormatter = primaryFormatter;
        this.secondaryFormatter = secondaryFormatter;
        // Both calendars use the primary formatter's zone and locale, so field comparisons match
        // what the labels show.
        this.calendarStart = Calendar.getInstance(primaryFormatter.getTimeZone(), primaryFormatter.getLocale());
        this.calendarEnd = Calendar.getInstance(primaryFormatter.getTimeZone(), primaryFormatter.getLocale());
    }

    public DateTimeLabelProvider(Locale locale, TimeZone timeZone) {
        this(new DateLabelFormatter(locale, timeZone), new SimpleDateLabelFormatter(locale, timeZone));
    }

    @Override
    public CharSequence format(double value) {
        return this.primaryFormatter.format(NumberRanges.toDate(value), this.formatFlags);
    }

    @Override
    public boolean tryFillLabels(List<CharSequence> labels, DoubleValues ticks) {
        double[] items = ticks.getItemsArray();
        // Needs at least one tick, which shouldFill in BaseLabelProvider ensures. Tick values are
        // indices, truncated to int.
        int firstTick = (int) items[0];
        int lastTick = ticks.size() > 1 ? (int) items[1] : firstTick;
        double startValue = this.indexMapper.indexToValue(firstTick);
        this.formatFlags = pickFormatFlags(this.indexMapper.indexToValue(lastTick) - startValue, this.indexMapper.getInterval());
        // A virtual tick one step before the first gives the first label a predecessor. Ticks 10,
        // 15, 20 give 5; ticks 2, 5 give -1, which is clamped to 0.
        int previousTick = firstTick - (lastTick - firstTick);
        labels.add(formatRange(firstTick, previousTick >= 0 ? previousTick : 0, this.formatFlags));
        int size = ticks.size();
        for (int i = 1; i < size; i++) {
            labels.add(formatRange((int) items[i], (int) items[i - 1], this.formatFlags));
        }
        return true;
    }

    // Flags: 2 year, 4 month, 8 day, 16 time of day.
    private int pickFormatFlags(double range, double interval) {
        if (!(range < TimeUtils.daysToMillis(1.0d))) {
            if (range < TimeUtils.monthsToMillis(1.0d)) {
                if (!(interval >= TimeUtils.monthsToMillis(1.0d))) {
                    return 8;
                }
            } else if (!(range < TimeUtils.yearsToMillis(1.0d))) {
                return 2;
            }
            return 4;
        }
        if (!(interval >= TimeUtils.daysToMillis(1.0d))) {
            return 16;
        }
        return 8;
    }

    @Override
    public void applyAxis(CategoryDateAxis axis) {
        // The axis getLabelProvider() must be an IndexedAxisMapper, because all tick times come from it.
        this.indexMapper = Preconditions.requireNonNullInstance(axis.getLabelProvider(), IndexedAxisMapper.class);
        this.primaryFormatter.setPattern(axis.getTextFormatting());
        this.secondaryFormatter.setPattern(axis.getCursorTextFormatting());
    }

    /**
     * firstIndex is the tick being labelled and secondIndex its predecessor; calendarStart holds
     * the predecessor's time and calendarEnd the labelled tick's.
     */
    private CharSequence formatRange(int firstIndex, int secondIndex, int flags) {
        double firstValue = this.indexMapper.indexToValue(secondIndex);
        double secondsValue = this.indexMapper.indexToValue(firstIndex);
        Date secondDate = new Date((long) secondsValue);
        this.calendarStart.setTimeInMillis((long) firstValue);
        this.calendarEnd.setTime(secondDate);
        // When the next coarser date part differs from the previous tick, include it in the label.
        int coarserFlags = flags >> 1;
        int calendarField = CalendarFields.forFlag(coarserFlags);
        boolean coarserDiffers = this.calendarStart.get(calendarField) != this.calendarEnd.get(calendarField);
        if (coarserDiffers) {
            // When that field differs, time labels become 12 (month and day), while other flags
            // drop to the coarser flag alone. For example, 8 becomes 4, so the label shows only
            // the month.
            if (flags == 16) {
                flags = 12;
            } else {
                flags = coarserFlags;
            }
        }
        return this.primaryFormatter.format(secondDate, flags);
    }
}
