/*
 * Picks rounded axis steps for a value range. calculate rounds the span to a nice number, divides
 * it by the major interval count and rounds again to get the major step. The minor step is the
 * major step over minorsPerMajor. Results land in one AxisDelta that getDelta returns; it holds
 * zeros until calculate has run.
 */
package axis.delta;

import app.chart.util.DoubleMath;
import app.chart.util.Preconditions;

class NiceStepCalculator {
    private static final double[] niceSteps = {1.0d, 2.0d, 3.0d, 5.0d, 7.0d, 11.0d, 13.0d, 17.0d};
    protected final AxisDelta<Double> delta;
    protected final int majorIntervals;
    protected final double maxValue;
    protected final int minorsPerMajor;
    protected final double minValue;
    protected final com.ixvevio.data.model.DoubleRange range;

    NiceStepCalculator(double min, double max, int minorsPerMajor, int majorTicks) {
        Preconditions.checkArgument(minorsPerMajor >= 1, "MinorsPerMajor must be greater than or equal to 2");
        this.minValue = min;
        this.maxValue = max;
        this.range = new com.ixvevio.data.model.DoubleRange();
        this.delta = new AxisDelta<>(Double.valueOf(0.0d), Double.valueOf(0.0d));
        this.minorsPerMajor = minorsPerMajor;
        // Ticks bound the intervals, so 6 ticks give 5 intervals, and fewer than 2 ticks still
        // give 1 interval.
        this.majorIntervals = Math.max(majorTicks - 1, 1);
    }

    /**
     * Returns the smallest of value, value - step, value - 2·step, ... that is at least position,
     * with step = 2^-power. For example, alignUp(3, 2.4, 1) steps 3 → 2.5 → 2.0 and returns 2.5.
     */
    private static double alignUp(double value, double position, double power) {
        double step = 1.0d / Math.pow(2.0d, power);
        double stepped = value;
        while (position <= stepped) {
            stepped -= step;
        }
        return stepped + step;
    }

    /**
     * Scales value to its decade. For example, 24 gives power 1, base 10 and scaled 2.4; the first
     * table entry ≥ 2.4 is 3, which aligns down to 2.5, so 24 becomes 25. A zero or negative value
     * uses power 0.
     */
    protected final double niceNumber(double value, boolean round) {
        double power = value > 0.0d ? Math.floor(Math.log10(value)) : 0.0d;
        double base = Math.pow(10.0d, power);
        double scaled = DoubleMath.roundToPlacesMode(value / base, 1, true);
        if (round) {
            scaled = (double) Math.round(scaled);
        }
        double niceFraction = Double.NaN;
        int iLen = niceSteps.length;
        for (int i = 0; i < iLen; i++) {
            niceFraction = niceSteps[i];
            if (scaled <= niceFraction) {
                niceFraction = alignUp(niceFraction, scaled, power);
                break;
            }
        }
        return niceFraction * base;
    }

    public void calculate() {
        double niceRange = niceNumber(this.maxValue - this.minValue, false);
        double d = (double) this.majorIntervals;
        Double.isNaN(d);
        double majorDelta = niceNumber(niceRange / d, true);
        // Example: min 0, max 24, 6 ticks. The nice range is 25, and 25 / 5 = 5 stays 5. The
        // bounds become 0 and 25, and 5 minors per major give a minor step of 1.
        double niceMin = Math.floor(this.minValue / majorDelta) * majorDelta;
        double niceMax = Math.ceil(this.maxValue / majorDelta) * majorDelta;
        AxisDelta<Double> axisDelta = this.delta;
        double d2 = (double) this.minorsPerMajor;
        Double.isNaN(d2);
        axisDelta.setDeltas(majorDelta / d2, majorDelta);
        this.range.setMinMaxDouble(niceMin, niceMax);
    }

    public final AxisDelta<Double> getDelta() {
        return this.delta;
    }
}
