package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;

/**
 * The handle drawn at each corner of a selected annotation.
 */
public interface ResizingGrip {
    void draw(Canvas canvas, float x, float y);

    /**
     * Whether (x, y) touches a grip drawn at (gripX, gripY).
     */
    boolean isInside(float x, float y, float gripX, float gripY);
}
