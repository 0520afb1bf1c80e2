/*
 * Holds a mutable pair of axis steps for any comparable value type: a major step and its minor
 * subdivision. Equality and hash are built from both deltas together.
 */
package axis.delta;

public class AxisDelta<T extends Comparable<T>> implements DeltaPair<T> {
    private T majorDelta;
    private T minorDelta;

    public AxisDelta(T minorDelta, T majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }

    @Override
    public final T getMajorDelta() {
        return this.majorDelta;
    }

    /**
     * Arguments come minor first, then major, as in the constructor. NiceStepCalculator reuses one
     * instance through this setter, so the hash changes after each call.
     */
    public final void setDeltas(T minorDelta, T majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || AxisDelta.class != other.getClass()) {
            return false;
        }
        AxisDelta axisDelta = (AxisDelta) other;
        // Both deltas must be non-null, because equals and hashCode call methods on them directly.
        if (this.minorDelta.equals(axisDelta.minorDelta) && this.majorDelta.equals(axisDelta.majorDelta)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (this.minorDelta.hashCode() * 31) + this.majorDelta.hashCode();
    }

    @Override
    public String toString() {
        return "AxisDelta{minorDelta=" + this.minorDelta + ", majorDelta=" + this.majorDelta + "}";
    }

    @Override
    public final T getMinorDelta() {
        return this.minorDelta;
    }
}
