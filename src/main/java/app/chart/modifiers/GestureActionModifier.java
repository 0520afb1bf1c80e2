/*
 * Turns two ACTION_DOWN events that come close together in time and place into a fit-to-data zoom
 * through the chart's viewport manager. The time and position of the last unmatched tap stay in
 * fields between calls.
 */
package app.chart.modifiers;

import android.view.MotionEvent;

import app.touch.MotionContext;

/**
 * A double tap fits all axes to the data.
 */
public class GestureActionModifier extends ChartModifierBase {
    private static final long DOUBLE_TAP_MILLIS = 300;
    private static final float DOUBLE_TAP_SLOP = 50f;
    /**
     * Starts one past the window before time zero, so a first tap at any event time of zero or
     * more can never pair with a tap that did not happen.
     */
    private long lastTapTime = -DOUBLE_TAP_MILLIS - 1;
    private float lastTapX;
    private float lastTapY;

    @Override
    public void onTouchEvent(MotionContext context) {
        final MotionEvent event = context.event;
        if (surface == null || event == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        final long time = event.getEventTime();
        if (time - lastTapTime <= DOUBLE_TAP_MILLIS
                && Math.abs(event.getX() - lastTapX) <= DOUBLE_TAP_SLOP
                && Math.abs(event.getY() - lastTapY) <= DOUBLE_TAP_SLOP) {
            surface.getViewportManager().zoomExtents();
            context.handled = true;
            // Resetting after a match makes a third quick tap start a new pair instead of zooming
            // again.
            lastTapTime = -DOUBLE_TAP_MILLIS - 1;
        } else {
            lastTapTime = time;
            lastTapX = event.getX();
            lastTapY = event.getY();
        }
    }
}
