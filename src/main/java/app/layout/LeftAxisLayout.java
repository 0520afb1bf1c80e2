/*
 * Stacks axes forward from the left edge. measure calls measure on each axis, adds their sizes
 * into desiredSize.left, and raises maxWidth and maxHeight to the largest required width and
 * height.
 */
package app.layout;

import com.ixvevio.charting.visuals.axes.AxisLayoutSize;
import com.ixvevio.charting.visuals.axes.Axis;

public class LeftAxisLayout extends AxisStackLayout {

    @Override
    public void arrange(int left, int top, int right, int bottom) {
        arrangeForward(left, top, bottom, axes);
    }

    @Override
    public void measure(int maxWidth, int maxHeight, LayoutSize desiredSize) {
        int size = 0;

        for (int i = 0; i < axes.size(); i++) {
            final Axis axis = axes.get(i);
            // measure() runs before getLayoutSize() is read on each axis. Keep that order.
            axis.measure();

            final AxisLayoutSize s = axis.getLayoutSize();
            size += getAxisSize(s);

            desiredSize.maxWidth = Math.max(desiredSize.maxWidth, s.requiredWidth);
            desiredSize.maxHeight = Math.max(desiredSize.maxHeight, s.requiredHeight);
        }

        // Only ever raises left: a sum of 60 against a current 80 keeps 80.
        desiredSize.left = Math.max(desiredSize.left, size);
    }
}
