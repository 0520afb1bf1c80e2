/*
 * Turns a one-finger drag into shifts of the axes' visible ranges. ACTION_DOWN records the start
 * point. Each ACTION_MOVE turns the pixel change since the previous event into a data-value shift
 * for every axis in the chosen direction. A second pointer, a lift or a cancel ends the drag. The
 * last position and the drag flag stay in fields between events, so moves only have an effect
 * after a down.
 */
package app.chart.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.data.model.IRange;

import java.util.List;

import app.sdk.charting.Direction;
import app.touch.MotionContext;
import charting.AxisMode;

/**
 * Drags the visible ranges with one finger: X axes, Y axes or both, as the direction says. With
 * ClipAtExtents, an X axis stops at its visible range limit.
 */
public class PanModifier extends ChartModifierBase {
    private Direction direction = Direction.XyDirection;
    private AxisMode xAxisMode;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setXAxisMode(AxisMode xAxisMode) {
        this.xAxisMode = xAxisMode;
    }

    @Override
    public void onTouchEvent(MotionContext context) {
        final MotionEvent event = context.event;
        if (surface == null || event == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no down before it, or with two or more fingers, does nothing. A
                // second finger also clears dragging, and nothing sets it again until the next
                // ACTION_DOWN, so the pan does not resume when that finger lifts.
                if (!dragging || event.getPointerCount() > 1) {
                    break;
                }
                final float dx = event.getX() - lastX;
                final float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                if (direction != Direction.YDirection) {
                    pan(surface.getXAxes(), dx, xAxisMode == AxisMode.ClipAtExtents);
                }
                if (direction != Direction.XDirection) {
                    pan(surface.getYAxes(), dy, false);
                }
                context.handled = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
    }

    private static void pan(List<Axis> axes, float pixels, boolean clip) {
        for (Axis axis : axes) {
            final CoordinateCalculator calc = axis.getCoordinateCalculator();
            // The shift is the data distance of the pixel change with its sign reversed, so the
            // content follows the finger. On an axis whose values rise by 0.5 per pixel, a drag of
            // 10 pixels lowers both min and max by 5.
            final double shift = calc.fromPixel(0) - calc.fromPixel(pixels);
            double min = calc.getVisibleMin() + shift;
            double max = calc.getVisibleMax() + shift;
            final IRange limit = axis.getVisibleRangeLimit();
            // Clipping keeps the span. If min falls 2 below the limit, both ends move up by 2. The
            // max check runs after that, so a range wider than the limit ends up pinned to the
            // limit's max and starts below its min.
            if (clip && limit.isDefined()) {
                if (min < limit.getMinAsDouble()) {
                    max += limit.getMinAsDouble() - min;
                    min = limit.getMinAsDouble();
                }
                if (max > limit.getMaxAsDouble()) {
                    min -= max - limit.getMaxAsDouble();
                    max = limit.getMaxAsDouble();
                }
            }
            axis.getVisibleRange().setMinMaxDouble(min, max);
        }
    }
}
