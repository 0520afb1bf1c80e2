/*
 * A LoggedMessage with a null payload and a boolean active flag, false by default, read through
 * getActive.
 */
package chart.update;

import app.events.LoggedMessage;

public final class UpdateFlag extends LoggedMessage {

    private boolean active;

    public final boolean getActive() {
        return active;
    }

    protected UpdateFlag() {
        super(null);
    }
}
