/*
 * Concrete ZoomExtentsBehavior for ChartSurface; its begin and end hooks add nothing beyond the
 * base class's suspension and error logging.
 */
package chart.zoom;

import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.axes.IAxisCore;

public class ChartSurfaceZoomer extends ZoomExtentsBehavior<ChartSurface> {

    public ChartSurfaceZoomer() {
        super(ChartSurface.class);
    }

    @Override
    protected void onBeginUpdate(IAxisCore axis) {

    }

    @Override
    protected void onEndUpdate(IAxisCore axis) {

    }
}
