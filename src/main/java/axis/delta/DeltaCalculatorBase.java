package axis.delta;

import app.chart.util.NumberRanges;
import app.chart.util.Preconditions;

public abstract class DeltaCalculatorBase implements DeltaCalculator<Double> {
    @Override
    public DeltaPair<Double> calculate(Comparable min, Comparable max, int minorsPerMajor, int majorTicks) {
        double mn = NumberRanges.toDouble(min);
        double mx = NumberRanges.toDouble(max);
        Preconditions.checkReal(mn);
        Preconditions.checkReal(mx);
        return computeDelta(mn, mx, minorsPerMajor, majorTicks);
    }

    protected abstract DeltaPair<Double> computeDelta(double min, double max, int minorsPerMajor, int majorTicks);
}
