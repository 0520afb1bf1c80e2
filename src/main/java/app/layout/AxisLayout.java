package app.layout;

import com.ixvevio.charting.visuals.axes.Axis;

import app.core.ServiceRegistry;
import app.core.function.Size;

/**
 * Places a surface's axes around its series area.
 */
public interface AxisLayout {
    void attach(ServiceRegistry services);

    boolean isAttached();

    void dispose();

    /**
     * Takes the axis onto the surface as an X axis or a Y axis.
     */
    void attachAxis(Axis axis, boolean isXAxis);

    void detachAxis(Axis axis);

    /**
     * Lays out the axes and layers in a surface of the given size; returns the series area's size.
     */
    Size calculateLayout(int width, int height);
}
