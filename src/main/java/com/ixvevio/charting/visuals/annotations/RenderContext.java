package com.ixvevio.charting.visuals.annotations;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * An annotation's geometry in surface pixels: its two corners, the host surface's rectangle and
 * the axes' lengths.
 */
public final class RenderContext {
    public final PointF corner1 = new PointF();
    public final PointF corner2 = new PointF();
    public final Rect layoutRect = new Rect();
    public final PointF axisScale = new PointF();

    public void clear() {
        corner1.set(0, 0);
        corner2.set(0, 0);
        layoutRect.setEmpty();
        axisScale.set(0, 0);
    }
}
