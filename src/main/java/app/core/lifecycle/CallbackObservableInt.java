/*
 * Observable int that runs its Callback each time setValue or setIfUnset changes the stored
 * number.
 */
package app.core.lifecycle;

public class CallbackObservableInt extends ObservableIntValue {

    private final Callback callback;

    public CallbackObservableInt(Callback callback, int value) {
        super(value);
        this.callback = callback;
    }

    @Override
    protected void onValueChanged(int oldValue, int newValue) {
        callback.invoke();
    }
}
