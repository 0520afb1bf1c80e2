/*
 * Observable double that runs its Callback after each real change of value; setting an equal value
 * calls nothing.
 */
package app.core.lifecycle;

public class CallbackObservableDouble extends ObservableDoubleValue {

    private final Callback callback;

    public CallbackObservableDouble(Callback callback, double value) {
        super(value);
        this.callback = callback;
    }

    @Override
    protected void onValueChanged(double oldValue, double newValue) {
        callback.invoke();
    }
}
