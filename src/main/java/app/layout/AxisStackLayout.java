/*
 * Stacks axes side by side along one direction; each axis takes its axis size plus both margins.
 */
package app.layout;

import com.ixvevio.charting.visuals.axes.AxisLayoutSize;
import com.ixvevio.charting.visuals.axes.Axis;

import java.util.List;

public abstract class AxisStackLayout extends AxisLayoutBase {

    protected static int getAxisSize(AxisLayoutSize size) {
        return size.axisSize + size.marginBefore + size.marginAfter;
    }

    /**
     * Walks the axes in list order, moving upward from left. For example, left 10 with axisSize
     * 40, marginBefore 5 and marginAfter 3 gives an area from 15 to 55, and the next axis begins
     * at 58.
     */
    protected static void arrangeForward(int left, int top, int bottom, List<Axis> axes) {
        int beginX = left;
        for (int i = 0; i < axes.size(); i++) {

            final Axis axis = axes.get(i);
            final AxisLayoutSize s = axis.getLayoutSize();

            final int beginY = beginX + s.axisSize + s.marginBefore + s.marginAfter;
            axis.layoutArea(beginX + s.marginBefore, top, beginY - s.marginAfter, bottom);

            beginX = beginY;
        }
    }

    /**
     * Mirrors arrangeForward but steps downward from right. With right 200 and the same sizes, the
     * area runs from 157 to 197 and the next axis begins at 152.
     */
    protected static void arrangeBackward(int right, int top, int bottom, List<Axis> axes) {
        int beginX = right;
        for (int i = 0; i < axes.size(); i++) {

            final Axis axis = axes.get(i);
            final AxisLayoutSize s = axis.getLayoutSize();

            final int beginY = beginX - s.axisSize - s.marginBefore - s.marginAfter;
            axis.layoutArea(beginY + s.marginBefore, top, beginX - s.marginAfter, bottom);

            beginX = beginY;
        }
    }

    @Override
    public void onAxisAdded(Axis axis) {
        super.onAxisAdded(axis);
        axis.setOrientation(1);
    }
}
