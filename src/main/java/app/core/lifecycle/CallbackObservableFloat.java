/*
 * Observable float that runs its Callback after each change that the base class lets through.
 */
package app.core.lifecycle;

public class CallbackObservableFloat extends ObservableFloatValue {

    private final Callback callback;

    public CallbackObservableFloat(Callback callback, float value) {
        super(value);
        this.callback = callback;
    }

    @Override
    protected void onValueChanged(float oldValue, float newValue) {
        callback.invoke();
    }
}
