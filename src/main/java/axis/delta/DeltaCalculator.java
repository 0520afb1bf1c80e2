/*
 * Turns a value range and tick counts into a major step and a minor step.
 */
package axis.delta;

public interface DeltaCalculator<T extends Comparable<T>> {
    DeltaPair<T> calculate(Comparable min, Comparable max, int minorsPerMajor, int majorTicks);
}
