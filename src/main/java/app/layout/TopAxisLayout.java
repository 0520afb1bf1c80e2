package app.layout;

import com.ixvevio.charting.visuals.axes.f_2;
import com.ixvevio.charting.visuals.axes.r;

public class TopAxisLayout extends AxisStackLayout {

    @Override
    public void arrange(int left, int top, int right, int bottom) {
           arrangeBackward(right, top, bottom, axes);
    }

    @Override
    public void measure(int maxWidth, int maxHeight, LayoutSize desiredSize) {
        int size = 0;

        for (int i = 0; i < axes.size(); i++) {
            final r axis = axes.get(i);
            // U() runs before i3() is read on each axis. Keep that order.
            axis.U();

            final f_2 s = axis.i3();
            size += getAxisSize(s);

            desiredSize.maxWidth = Math.max(desiredSize.maxWidth, s.m);
            desiredSize.maxHeight = Math.max(desiredSize.maxHeight, s.n);
        }

        // With no axes size stays 0, so an existing value is kept.
        desiredSize.top = Math.max(desiredSize.top, size);
    }
}
