package app.layout;

import com.ixvevio.charting.visuals.axes.Axis;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of axes measured and arranged together.
 */
public abstract class AxisLayoutBase {
    protected final List<Axis> axes = new ArrayList<>();

    /**
     * Adds the axis to the group.
     */
    public void onAxisAdded(Axis axis) {
        axes.add(axis);
    }

    public abstract void measure(int maxWidth, int maxHeight, LayoutSize desiredSize);

    public abstract void arrange(int left, int top, int right, int bottom);
}
