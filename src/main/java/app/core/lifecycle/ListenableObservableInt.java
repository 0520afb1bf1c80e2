/*
 * Observable int that reports each change, with its old and new value, to the listener given at
 * construction.
 */
package app.core.lifecycle;

public class ListenableObservableInt extends ObservableIntValue {

    public interface IntChangeListener {
        void onChanged(int oldValue, int newValue);
    }

    private final IntChangeListener listener;

    public ListenableObservableInt(IntChangeListener listener, int value) {
        super(value);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(int oldValue, int newValue) {
        // Called after the new value is stored; an equal value never reaches this method.
        listener.onChanged(oldValue, newValue);
    }
}
