/*
 * Observable reference that reports changes to a listener whose parameters are typed Object, so
 * the listener must cast them itself.
 */
package app.core.lifecycle;

public class ListenableObservableValue<T> extends ObservableValue<T> {

    public interface ChangeListener {
        void onChanged(Object oldValue, Object newValue);
    }

    private final ChangeListener listener;

    public ListenableObservableValue(ChangeListener listener, T value) {
        super(value);
        this.listener = listener;
    }

    @Override
    protected void onValueChanged(T oldValue, T newValue) {
        // Runs only for values that differ under Objects.equals, after the new value is stored.
        listener.onChanged(oldValue, newValue);
    }
}
