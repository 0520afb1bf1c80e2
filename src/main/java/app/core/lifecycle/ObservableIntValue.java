/*
 * Holds an int with the same rules as the boolean version. onValueChanged runs after each real
 * change, setValue clears unset even when the hook fails, and setIfUnset works only before that.
 */
package app.core.lifecycle;

public class ObservableIntValue {

    private int value;
    /**
     * Starts true in both constructors, since the value constructor delegates to this().
     */
    private boolean unset;

    public ObservableIntValue() {
        unset = true;
    }

    public ObservableIntValue(int value) {
        this();
        this.value = value;
    }

    private void updateValue(int value) {
        if(this.value == value)
            return;

        int old = this.value;
        this.value = value;
        // The old value is captured before the write. For example, with 3 stored, setValue(5)
        // calls onValueChanged(3, 5) and getValue already returns 5.
        onValueChanged(old, value);
    }

    protected void onValueChanged(int oldValue, int newValue) {

    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        try {
            updateValue(value);
        } finally {
            unset = false;
        }
    }

    public final void setIfUnset(int value) {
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
        ObservableIntValue other = (ObservableIntValue)obj;
        return value == other.value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
