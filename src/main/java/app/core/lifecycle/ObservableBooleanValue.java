/*
 * Holds a boolean and calls the overridable onValueChanged hook after every real change. The unset
 * flag starts true in both constructors. setValue clears it even if the hook throws, so setIfUnset
 * has effect only until the first setValue.
 */
package app.core.lifecycle;

public class ObservableBooleanValue {

    private boolean value;
    /**
     * True until the first setValue; setIfUnset reads it but never clears it.
     */
    private boolean unset;

    public ObservableBooleanValue() {
        unset = true;
    }

    public ObservableBooleanValue(boolean value) {
        this();
        this.value = value;
    }

    private void updateValue(boolean value) {
        // Equal values return early, so subclasses see only real changes; for example,
        // setValue(true) twice from false fires once.
        if(this.value == value)
            return;

        boolean old = this.value;
        this.value = value;
        onValueChanged(old, value);
    }

    protected void onValueChanged(boolean oldValue, boolean newValue) {

    }

    public final boolean getValue() {
        return value;
    }

    public final void setValue(boolean value) {
        try {
            updateValue(value);
        } finally {
            // Cleared in finally, so a throwing listener still leaves the value marked as set.
            unset = false;
        }
    }

    public final void setIfUnset(boolean value) {
        if(unset) {
            updateValue(value);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;

        if(obj == null || getClass() != obj.getClass())
            return false;

        ObservableBooleanValue other = (ObservableBooleanValue)obj;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
