package app.layout;

import com.ixvevio.charting.visuals.axes.f_2;
import com.ixvevio.charting.visuals.axes.r;

public class HorizontalAxisStack extends AxisStackBase {

    @Override
    public void arrange(int finalWidth, int finalHeight, int x, int y) {
        arrangeBackward(finalWidth, finalHeight, x, axes);
    }

    @Override
    public void measure(int maxWidth, int maxHeight, LayoutSize desiredSize) {
        int totalWidth = 0;

        for (int i = 0; i < axes.size(); i++) {
            final r axis = axes.get(i);
            // U() runs before i3() is read on each axis. Keep that order.
            axis.U();

            final f_2 s = axis.i3();
            totalWidth += getAxisSize(s);

            desiredSize.right = Math.max(desiredSize.right, s.b);
            desiredSize.bottom = Math.max(desiredSize.bottom, s.l);
        }

        // Only ever raises horizontal. An empty stack leaves it unchanged.
        desiredSize.horizontal = Math.max(desiredSize.horizontal, totalWidth);
    }
}
