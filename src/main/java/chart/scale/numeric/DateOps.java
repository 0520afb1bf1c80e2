/*
 * NumericOps for Date that compares and subtracts dates by their time in milliseconds.
 */
package chart.scale.numeric;

import app.chart.util.DateConstants;

import java.util.Date;

final class DateOps implements NumericOps<Date> {

    @Override
    public Date minValue() {
        return DateConstants.MIN_DATE;
    }

    @Override
    public Date maxValue() {
        return DateConstants.MAX_DATE;
    }

    @Override
    public Date zero() {
        // Zero is the same date as minValue.
        return DateConstants.MIN_DATE;
    }

    @Override
    public Date subtract(Date a, Date b) {
        // Gives a Date whose time is the gap in milliseconds: two dates 5000 ms apart give new
        // Date(5000).
        return new Date(a.getTime() - b.getTime());
    }

    @Override
    public int compare(Date a, Date b) {
        return a.compareTo(b);
    }

    @Override
    public Date min(Date a, Date b) {
        // On a tie, both min and max return b.
        return a.getTime() >= b.getTime() ? b : a;
    }

    @Override
    public Date max(Date a, Date b) {
        return a.getTime() <= b.getTime() ? b : a;
    }

    @Override
    public Date fromDouble(double value) {
        // NaN maps to MAX_DATE; any other value is truncated to whole milliseconds.
        return Double.isNaN(value) ? DateConstants.MAX_DATE : new Date((long)value);
    }
}
