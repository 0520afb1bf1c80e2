/*
 * Observable boolean that hands both the previous and the new value to a listener supplied at
 * construction.
 */
package app.core.lifecycle;

public class ListenableObservableBoolean extends ObservableBooleanValue {

    public interface BooleanChangeListener {
        void onChanged(boolean oldValue, boolean newValue);
    }

    private final BooleanChangeListener listener;

    public ListenableObservableBoolean(BooleanChangeListener listener) {
        this.listener = listener;
    }

    public ListenableObservableBoolean(BooleanChangeListener listener, boolean value) {
        super(value);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(boolean oldValue, boolean newValue) {
        // Runs only after the base class has stored newValue, so getValue inside the listener
        // already returns the new value.
        listener.onChanged(oldValue, newValue);
    }
}
