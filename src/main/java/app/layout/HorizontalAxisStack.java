/*
 * Stacks axes with arrangeBackward, using finalWidth as the starting right edge and finalHeight
 * and x as top and bottom. measure adds the sizes into desiredSize.horizontal. It also raises
 * right to the largest marginBefore and bottom to the largest marginAfter.
 */
package app.layout;

import com.ixvevio.charting.visuals.axes.AxisLayoutSize;
import com.ixvevio.charting.visuals.axes.Axis;

public class HorizontalAxisStack extends AxisStackLayout {

    @Override
    public void arrange(int finalWidth, int finalHeight, int x, int y) {
        arrangeBackward(finalWidth, finalHeight, x, axes);
    }

    @Override
    public void measure(int maxWidth, int maxHeight, LayoutSize desiredSize) {
        int totalWidth = 0;

        for (int i = 0; i < axes.size(); i++) {
            final Axis axis = axes.get(i);
            // measure() runs before getLayoutSize() is read on each axis. Keep that order.
            axis.measure();

            final AxisLayoutSize s = axis.getLayoutSize();
            totalWidth += getAxisSize(s);

            desiredSize.right = Math.max(desiredSize.right, s.marginBefore);
            desiredSize.bottom = Math.max(desiredSize.bottom, s.marginAfter);
        }

        // An empty stack leaves horizontal unchanged.
        desiredSize.horizontal = Math.max(desiredSize.horizontal, totalWidth);
    }
}
