/*
 * Attachable handler adding update and draw steps; BaseRenderPassHandler runs each only while
 * attached.
 */
package com.ixvevio.charting.visuals.renderableSeries.handlers;

public interface RenderPassHandler extends app.core.lifecycle.Attachable {
    void tryUpdate();

    void tryDraw();
}
