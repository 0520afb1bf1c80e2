/*
 * Lays out axes in two passes. The first measures every axis and adds up each side's thickness to
 * find the series area. The second gives each axis a strip beside that area, stacking outward from
 * it. attachAxis and detachAxis keep the X and Y lists that both passes walk.
 */
package app.layout;

import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.AxisAlignment;

import java.util.ArrayList;
import java.util.List;

import app.core.function.Size;

/**
 * Puts Y axes left or right of the series area and X axes above or below it, as each axis's
 * alignment says, stacking several on one side outward in the order they were added. The series
 * area takes the rest of the surface.
 */
public class DefaultAxisLayout extends BaseAxisLayout {
    private final List<Axis> xAxes = new ArrayList<>();
    private final List<Axis> yAxes = new ArrayList<>();

    @Override
    public void attachAxis(Axis axis, boolean isXAxis) {
        axis.setIsXAxis(isXAxis);
        (isXAxis ? xAxes : yAxes).add(axis);
        axis.attach(services);
    }

    @Override
    public void detachAxis(Axis axis) {
        // The axis is removed from both lists because which list holds it is not looked up.
        xAxes.remove(axis);
        yAxes.remove(axis);
        axis.detach();
    }

    private static int thickness(Axis axis) {
        return axis.getLayoutSize().axisSize + axis.getLayoutSize().marginBefore + axis.getLayoutSize().marginAfter;
    }

    @Override
    public Size calculateLayout(int width, int height) {
        int left = 0, top = 0, right = 0, bottom = 0;
        for (Axis axis : yAxes) {
            axis.measure();
            // Any alignment other than Left is counted on the right. For X axes, any alignment
            // other than Top goes to the bottom.
            if (axis.getAxisAlignment() == AxisAlignment.Left) left += thickness(axis);
            else right += thickness(axis);
        }
        for (Axis axis : xAxes) {
            axis.measure();
            if (axis.getAxisAlignment() == AxisAlignment.Top) top += thickness(axis);
            else bottom += thickness(axis);
        }

        // The clamp keeps the area from having negative size. Width 100 with 60 on the left and 70
        // on the right gives areaRight 60, an empty area.
        final int areaRight = Math.max(left, width - right);
        final int areaBottom = Math.max(top, height - bottom);

        int leftEdge = left, rightEdge = areaRight;
        for (Axis axis : yAxes) {
            final int size = thickness(axis);
            if (axis.getAxisAlignment() == AxisAlignment.Left) {
                // Left axes grow outward. The first one takes the strip from leftEdge - size to
                // leftEdge, right beside the area, and the next one sits further left.
                axis.layoutArea(leftEdge - size, top, leftEdge, areaBottom);
                leftEdge -= size;
            } else {
                axis.layoutArea(rightEdge, top, rightEdge + size, areaBottom);
                rightEdge += size;
            }
        }
        int topEdge = top, bottomEdge = areaBottom;
        for (Axis axis : xAxes) {
            final int size = thickness(axis);
            if (axis.getAxisAlignment() == AxisAlignment.Top) {
                axis.layoutArea(left, topEdge - size, areaRight, topEdge);
                topEdge -= size;
            } else {
                axis.layoutArea(left, bottomEdge, areaRight, bottomEdge + size);
                bottomEdge += size;
            }
        }

        setSurfaceBounds(left, top, areaRight, areaBottom);
        return new Size(areaRight - left, areaBottom - top);
    }
}
