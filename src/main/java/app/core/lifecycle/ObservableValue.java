/*
 * Generic holder that calls onValueChanged when a new value differs under Objects.equals. setValue
 * ends the unset state, and setIfUnset applies only before that.
 */
package app.core.lifecycle;

import java.util.Objects;

public class ObservableValue<T> {

    private T value;
    private boolean unset;

    public ObservableValue() {
        unset = true;
    }

    public ObservableValue(T value) {
        this();
        // Assigned directly, so the initial value never triggers onValueChanged and unset stays
        // true.
        this.value = value;
    }

    private void updateValue(T value) {
        // Objects.equals handles nulls, so null to null is ignored while null to a value notifies.
        if (Objects.equals(this.value, value))
            return;

        T old = this.value;
        this.value = value;
        onValueChanged(old, value);
    }

    protected void onValueChanged(T oldValue, T newValue) {

    }

    public final T getValue() {
        return value;
    }

    public final void setValue(T value) {
        try {
            updateValue(value);
        } finally {
            unset = false;
        }
    }

    public final void setIfUnset(T value) {
        if (unset) {
            updateValue(value);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ObservableValue<?> other = (ObservableValue<?>) obj;
        return Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null value hashing to 0.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
