/*
 * Scales the axes' visible ranges from the change in distance between the first two pointers.
 * ACTION_POINTER_DOWN records the starting spans. Each ACTION_MOVE zooms by the ratio of the
 * previous span to the current one, then stores the current spans for the next move, so the zoom
 * adds up step by step.
 */
package app.chart.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.axes.Axis;

import java.util.List;

import app.touch.MotionContext;

/**
 * Zooms X axes about the point between two fingers as they spread or pinch; in stretch mode Y axes
 * zoom too. Spans stay between each axis's smallest and largest visible span.
 */
public class PinchZoomModifier extends ChartModifierBase {
    private boolean stretchMode;
    private float lastSpanX;
    private float lastSpanY;

    public void setStretchMode(boolean stretchMode) {
        this.stretchMode = stretchMode;
    }

    @Override
    public void onTouchEvent(MotionContext context) {
        final MotionEvent event = context.event;
        if (surface == null || event == null || event.getPointerCount() < 2) {
            return;
        }
        final float spanX = Math.abs(event.getX(0) - event.getX(1));
        final float spanY = Math.abs(event.getY(0) - event.getY(1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpanX = spanX;
                lastSpanY = spanY;
                break;
            case MotionEvent.ACTION_MOVE:
                final float focusX = (event.getX(0) + event.getX(1)) / 2f;
                final float focusY = (event.getY(0) + event.getY(1)) / 2f;
                // Zero spans are skipped so the ratio never divides by zero. Spreading the fingers
                // from 100 to 200 pixels gives a scale of 0.5, which halves the visible span.
                if (lastSpanX > 0 && spanX > 0) {
                    zoom(surface.getXAxes(), focusX, lastSpanX / spanX);
                }
                if (stretchMode && lastSpanY > 0 && spanY > 0) {
                    zoom(surface.getYAxes(), focusY, lastSpanY / spanY);
                }
                lastSpanX = spanX;
                lastSpanY = spanY;
                context.handled = true;
                break;
            default:
                break;
        }
    }

    private static void zoom(List<Axis> axes, float focusPixel, double scale) {
        for (Axis axis : axes) {
            final CoordinateCalculator calc = axis.getCoordinateCalculator();
            final double focus = calc.fromPixel(focusPixel);
            final double min = calc.getVisibleMin();
            final double max = calc.getVisibleMax();
            // The maximum is applied first and the minimum last, so the minimum visible span wins
            // if the two conflict.
            final double span = Math.max(axis.getMinVisibleSpan(), Math.min(axis.getMaxVisibleSpan(), (max - min) * scale));
            // share keeps the focus at the same fraction of the range. With focus 3 on 0..10 and a
            // new span of 5, share is 0.3 and the range becomes 1.5..6.5. A collapsed range is
            // centred on the focus.
            final double share = max > min ? (focus - min) / (max - min) : 0.5;
            axis.getVisibleRange().setMinMaxDouble(focus - span * share, focus + span * (1 - share));
        }
    }
}
