/*
 * Observable boolean that runs a fixed Callback whenever the stored value really changes; the old
 * and new values are not passed on.
 */
package app.core.lifecycle;

public class CallbackObservableBoolean extends ObservableBooleanValue {

    private final Callback callback;

    public CallbackObservableBoolean(Callback callback) {
        this.callback = callback;
    }

    public CallbackObservableBoolean(Callback callback, boolean value) {
        super(value);
        this.callback = callback;
    }

    @Override
    protected void onValueChanged(boolean oldValue, boolean newValue) {
        callback.invoke();
    }
}
