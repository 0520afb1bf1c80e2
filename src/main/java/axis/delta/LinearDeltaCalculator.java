/*
 * Builds a fresh NiceStepCalculator on each call, runs calculate and returns its delta, so no
 * state carries over between calls.
 */
package axis.delta;

public class LinearDeltaCalculator extends DeltaCalculatorBase {
    @Override
    protected DeltaPair<Double> computeDelta(double min, double max, int minorsPerMajor, int majorTicks) {
        NiceStepCalculator calculator = new NiceStepCalculator(min, max, minorsPerMajor, majorTicks);
        calculator.calculate();
        return calculator.getDelta();
    }
}
