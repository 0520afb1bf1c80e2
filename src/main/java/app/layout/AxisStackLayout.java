package app.layout;

import com.ixvevio.charting.visuals.axes.f_2;
import com.ixvevio.charting.visuals.axes.r;

import java.util.List;

public abstract class AxisStackLayout extends AxisLayoutBase {

    /**
     * Total extent of one axis is a + b + l. For example, a=4, b=10, l=2 gives 16.
     */
    protected static int getAxisSize(f_2 size) {
        return size.a + size.b + size.l;
    }

    /**
     * Stacks axes outward from left in list order. With left=0, a=4, b=10, l=2, the first axis
     * spans 10..14 and the next starts at 16.
     */
    protected static void arrangeForward(int left, int top, int bottom, List<r> axes) {
        int beginX = left;
        for (int i = 0; i < axes.size(); i++) {

            final r axis = axes.get(i);
            final f_2 s = axis.i3();

            final int beginY = beginX + s.a + s.b + s.l;
            axis.j(beginX + s.b, top, beginY - s.l, bottom);

            beginX = beginY;
        }
    }

    /**
     * Mirror of arrangeForward working inward from right. With right=100, a=4, b=10, l=2, the axis
     * spans 94..98 and the next starts at 84.
     */
    protected static void arrangeBackward(int right, int top, int bottom, List<r> axes) {
        int beginX = right;
        for (int i = 0; i < axes.size(); i++) {

            final r axis = axes.get(i);
            final f_2 s = axis.i3();

            final int beginY = beginX - s.a - s.b - s.l;
            axis.j(beginY + s.b, top, beginX - s.l, bottom);

            beginX = beginY;
        }
    }

    @Override
    public void onAxisAdded(r axis) {
        super.onAxisAdded(axis);
        axis.setOrientation(1);
    }
}
