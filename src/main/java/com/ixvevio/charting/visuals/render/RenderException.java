/*
 * A logged message type that passes its message object straight to LoggedMessage.
 */
package com.ixvevio.charting.visuals.render;

import app.events.LoggedMessage;

public class RenderException extends LoggedMessage {
    public RenderException(final Object message) {
        super(message);
    }
}
