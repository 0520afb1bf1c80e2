package app.layout;

import com.ixvevio.charting.visuals.axes.f_2;
import com.ixvevio.charting.visuals.axes.r;

public class VerticalAxisStack extends AxisStackBase {

    @Override
    public void arrange(int finalWidth, int finalHeight, int x, int y) {
        arrangeForward(finalWidth, y, x, axes);
    }

    @Override
    public void measure(int maxWidth, int maxHeight, LayoutSize desiredSize) {
        int totalHeight = 0;

        for (int i = 0; i < axes.size(); i++) {
            final r axis = axes.get(i);
            // U() runs before i3() is read on each axis. Keep that order.
            axis.U();

            final f_2 s = axis.i3();
            totalHeight += getAxisSize(s);

            desiredSize.right = Math.max(desiredSize.right, s.b);
            desiredSize.bottom = Math.max(desiredSize.bottom, s.l);
        }

        // Only ever raises maxWidth. An empty stack leaves it unchanged.
        desiredSize.maxWidth = Math.max(desiredSize.maxWidth, totalHeight);
    }
}
