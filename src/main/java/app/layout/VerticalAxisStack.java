package app.layout;

import com.ixvevio.charting.visuals.axes.AxisLayoutSize;
import com.ixvevio.charting.visuals.axes.Axis;

public class VerticalAxisStack extends AxisStackLayout {

    @Override
    public void arrange(int finalWidth, int finalHeight, int x, int y) {
        arrangeForward(finalWidth, y, x, axes);
    }

    @Override
    public void measure(int maxWidth, int maxHeight, LayoutSize desiredSize) {
        int totalHeight = 0;

        for (int i = 0; i < axes.size(); i++) {
            final Axis axis = axes.get(i);
            // measure() runs before getLayoutSize() is read on each axis. Keep that order.
            axis.measure();

            final AxisLayoutSize s = axis.getLayoutSize();
            totalHeight += getAxisSize(s);

            desiredSize.right = Math.max(desiredSize.right, s.marginBefore);
            desiredSize.bottom = Math.max(desiredSize.bottom, s.marginAfter);
        }

        // Only ever raises maxHeight. An empty stack leaves it unchanged.
        desiredSize.maxHeight = Math.max(desiredSize.maxHeight, totalHeight);
    }
}
