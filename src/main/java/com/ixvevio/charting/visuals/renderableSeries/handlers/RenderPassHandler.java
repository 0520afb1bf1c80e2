package com.ixvevio.charting.visuals.renderableSeries.handlers;

/**
 * Adds per-pass update and draw to the attach/detach contract; BaseRenderPassHandler skips both
 * while detached.
 */
public interface RenderPassHandler extends i.e.b.f.b {
    void tryUpdate();

    void tryDraw();
}
