/*
 * A LoggedMessage that wraps any object; UpdateHelper.applyAll hands it to each listener's
 * applyTheme.
 */
package chart.update;

import app.events.LoggedMessage;

public final class ModelHolder extends LoggedMessage {

    public ModelHolder(Object obj) {
        super(obj);
    }
}
