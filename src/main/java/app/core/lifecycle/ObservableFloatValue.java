/*
 * Holds a float and calls onValueChanged after each real change, but setValue passes a value on
 * only while the unset flag is true.
 */
package app.core.lifecycle;

public class ObservableFloatValue {

    private float value;
    private boolean unset;

    public ObservableFloatValue() {
        unset = true;
    }

    public ObservableFloatValue(float value) {
        this();
        this.value = value;
    }

    private void updateValue(float value) {
        // == treats -0.0f and 0.0f as equal and NaN as never equal, so each NaN assignment
        // notifies.
        if(this.value == value) {
            return;
        }

        final float old = this.value;
        this.value = value;
        onValueChanged(old, value);
    }

    protected void onValueChanged(float oldValue, float newValue) {

    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        if(unset)
            updateValue(value);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj == null || getClass() != obj.getClass())
            return false;

        ObservableFloatValue other = (ObservableFloatValue)obj;
        return Float.compare(other.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // Because -0.0f == +0.0f, both zeros hash to 0; every other value, NaN included, hashes to
        // its bit pattern.
        return value != +0.0f ? Float.floatToIntBits(value) : 0;
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
