package chart.zoom;

import app.chart.util.AppLogger2;
import app.chart.util.CollectionUtils;
import app.core.lifecycle.Disposable;
import com.ixvevio.charting.visuals.h_2;
import com.ixvevio.charting.visuals.axes.r;
import com.ixvevio.charting.visuals.axes.s;
import com.ixvevio.data.model.g_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ZoomExtentsBehavior<TParentSurface extends h_2> extends ZoomBehaviorBase<TParentSurface> {

    /**
     * Binds to an h_2 surface through the class token; both update hooks are empty, so only the
     * base onUpdateAxis acts on axes.
     */
    protected ZoomExtentsBehavior(Class<TParentSurface> clazz) {
        super(clazz);
    }

    /* BEGIN ZOOM EXTENTS X and Y */

    private void zoomExtents2(long duration) {
        if (!isAttached()) return;

        if (CollectionUtils.isNullOrEmpty(parentSurface.getXAxes())) return;

        if (CollectionUtils.isNullOrEmpty(parentSurface.getYAxes())) return;

        AppLogger2.getInstance().logInfo("IxveVioSurface", "zoomExtents() called");

        // One outer suspension covers both passes; each pass may open its own nested one.
        final Disposable disposable = acquireSuspension();

        try {

            // X must run first: the Y pass fits its ranges using the calculators built from the
            // new X ranges.
            Map<String, com.ixvevio.charting.numerics.coordinateCalculators.b> coordinateCalculators = zoomExtentsX2(duration);
            zoomExtentsY2(coordinateCalculators, duration);

        } finally {
            disposable.dispose();
        }
    }

    /**
     * A null or empty map is passed through to w() unchanged; the map is read only when the
     * surface has renderable series.
     */
    private void zoomExtentsY2(Map<String, com.ixvevio.charting.numerics.coordinateCalculators.b> xCoordinateCalculators, long duration) {
        if (!isAttached()) return;

        AppLogger2.getInstance().logInfo("IxveVioSurface", "zoomExtentsY() called");

        final boolean isEmpty = CollectionUtils.isNullOrEmpty(parentSurface.getRenderableSeries());

        final Disposable disposable = acquireSuspension();
        try {
            for (r yAxis : parentSurface.getYAxes()) {

                g_2 newRange;

                // With no series there is no data to fit, so each Y axis takes its u4() range, as
                // X axes do.
                if (isEmpty) {
                    newRange = yAxis.u4();

                } else {

                    newRange = yAxis.w(xCoordinateCalculators);
                }

                yAxis.v0(newRange, duration);
            }
        } finally {
            disposable.dispose();
        }
    }

    /**
     * Returns an empty map when detached. Keys come from G0(); two X axes with the same key leave
     * only the later calculator.
     */
    private Map<String, com.ixvevio.charting.numerics.coordinateCalculators.b> zoomExtentsX2(long duration) {
        if (!isAttached()) return Collections.emptyMap();

        AppLogger2.getInstance().logInfo("IxveVioSurface", "zoomExtentsX() called");

        Map<String, com.ixvevio.charting.numerics.coordinateCalculators.b> xCoordinateCalculators = new HashMap<>();

        for (s aCoreAxis : parentSurface.getXAxes()) {

            g_2 range = aCoreAxis.u4();
            // The calculator is built from the new range before it is applied, so Y fitting can
            // see the target X range even while it is still animating.
            com.ixvevio.charting.numerics.coordinateCalculators.b coordinateCalculator = aCoreAxis.M4(range);

            aCoreAxis.v0(range, duration);

            xCoordinateCalculators.put(aCoreAxis.G0(), coordinateCalculator);
        }

        return xCoordinateCalculators;
    }

    /**
     * Zooms X only; the Y axes are left unchanged.
     */
    @Override
    public void G(final long duration) {
        final Disposable disposable = acquireSuspension();
        try {
            zoomExtentsX2(duration);
        } finally {
            disposable.dispose();
        }
    }

    /**
     * Y-only variants pass null for the X calculators.
     */
    @Override
    public void Q(final long duration) {
        zoomExtentsY2(null, duration);
    }

    /**
     * Duration 0 applies both extents without animation.
     */
    @Override
    public void V() {
        zoomExtents2(0);
    }

    @Override
    public void i0() {
        zoomExtentsY2(null, 0);
    }

    @Override
    public void m(final long duration) {
        zoomExtents2(duration);
    }
}
