/*
 * Lets an Action be used wherever a Callback is expected, by forwarding invoke to execute.
 */
package app.core.lifecycle;

public final class ActionAdapter implements Callback {

    private final Action action;

    public ActionAdapter(Action action) {
        this.action = action;
    }

    @Override
    public void invoke() {
        action.execute();
    }
}
