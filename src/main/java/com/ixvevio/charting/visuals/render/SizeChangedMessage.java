package com.ixvevio.charting.visuals.render;

import app.events.LoggedMessage;

/**
 * Published by a surface when its size changes.
 */
public final class SizeChangedMessage extends LoggedMessage {
    public final int width;
    public final int height;

    public SizeChangedMessage(Object sender, int width, int height) {
        super(sender);
        this.width = width;
        this.height = height;
    }
}
