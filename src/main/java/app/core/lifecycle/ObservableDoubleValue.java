/*
 * Holds a double and calls onValueChanged after each real change. Unlike the other observables it
 * has no unset state, so every setValue goes through.
 */
package app.core.lifecycle;

public class ObservableDoubleValue {

    private double value;

    public ObservableDoubleValue() {
    }

    public ObservableDoubleValue(double value) {
        this();
        this.value = value;
    }

    private void updateValue(double value) {
        // Uses ==, so going from 0.0 to -0.0 fires nothing. Setting NaN fires every time, because
        // NaN never equals itself.
        if(this.value == value)
            return;

        final double old = this.value;
        this.value = value;
        onValueChanged(old, value);
    }

    protected void onValueChanged(double oldValue, double newValue) {

    }

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        updateValue(value);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null || getClass() != obj.getClass())
            return false;
        ObservableDoubleValue other = (ObservableDoubleValue)obj;
        // Double.compare treats NaN as equal to NaN and -0.0 as different from 0.0, unlike the
        // check in updateValue.
        return Double.compare(other.value, value) == 0;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(value);
        return (int)(temp ^ (temp >>> 32));
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
