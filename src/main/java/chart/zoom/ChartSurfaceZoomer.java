package chart.zoom;

import com.ixvevio.charting.visuals.h_2;
import com.ixvevio.charting.visuals.axes.s;

public class ChartSurfaceZoomer extends ZoomExtentsBehavior<h_2> {

    public ChartSurfaceZoomer() {
        super(h_2.class);
    }

    @Override
    protected void onBeginUpdate(s axis) {

    }

    @Override
    protected void onEndUpdate(s axis) {

    }
}
