/*
 * A final LoggedMessage subtype whose protected constructor passes a null payload to super.
 */
package chart.update;

import app.events.LoggedMessage;

public final class ChartLayerBase extends LoggedMessage {

    protected ChartLayerBase() {
        super(null);
    }
}
