/*
 * Observable reference that runs its Callback whenever the value changes under Objects.equals; the
 * constructor's initial value triggers nothing.
 */
package app.core.lifecycle;

public class CallbackObservableValue<T> extends ObservableValue<T> {

    private final Callback callback;

    public CallbackObservableValue(Callback callback) {
        this.callback = callback;
    }

    public CallbackObservableValue(Callback callback, T value) {
        super(value);
        this.callback = callback;
    }

    @Override
    protected void onValueChanged(T oldValue, T newValue) {
        callback.invoke();
    }
}
