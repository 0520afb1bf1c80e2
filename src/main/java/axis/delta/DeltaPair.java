/*
 * Read-only view of a major axis step and its minor subdivision step.
 */
package axis.delta;

public interface DeltaPair<T extends Comparable<T>> {
    T getMajorDelta();

    T getMinorDelta();
}
