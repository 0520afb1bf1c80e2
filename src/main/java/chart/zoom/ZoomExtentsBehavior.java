package chart.zoom;

import app.chart.util.LogDispatcher;
import app.chart.util.CollectionUtils;
import app.core.lifecycle.Disposable;
import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.data.model.IRange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ZoomExtentsBehavior<TParentSurface extends ChartSurface> extends ZoomBehaviorBase<TParentSurface> {

    /**
     * Binds to a ChartSurface through the class token; both update hooks are empty, so only the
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

        LogDispatcher.getInstance().logInfo("IxveVioSurface", "zoomExtents() called");

        // One outer suspension covers both passes; each pass may open its own nested one.
        final Disposable disposable = acquireSuspension();

        try {

            // X must run first: the Y pass fits its ranges using the calculators built from the
            // new X ranges.
            Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> coordinateCalculators = zoomExtentsX2(duration);
            zoomExtentsY2(coordinateCalculators, duration);

        } finally {
            disposable.dispose();
        }
    }

    /**
     * A null or empty map is passed through to getWindowedYRange() unchanged; the map is read only when the
     * surface has renderable series.
     */
    private void zoomExtentsY2(Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> xCoordinateCalculators, long duration) {
        if (!isAttached()) return;

        LogDispatcher.getInstance().logInfo("IxveVioSurface", "zoomExtentsY() called");

        final boolean isEmpty = CollectionUtils.isNullOrEmpty(parentSurface.getRenderableSeries());

        final Disposable disposable = acquireSuspension();
        try {
            for (Axis yAxis : parentSurface.getYAxes()) {

                IRange newRange;

                // With no series there is no data to fit, so each Y axis takes its getMaximumRange() range, as
                // X axes do.
                if (isEmpty) {
                    newRange = yAxis.getMaximumRange();

                } else {

                    newRange = yAxis.getWindowedYRange(xCoordinateCalculators);
                }

                yAxis.animateVisibleRangeTo(newRange, duration);
            }
        } finally {
            disposable.dispose();
        }
    }

    /**
     * Returns an empty map when detached. Keys come from getAxisId(); two X axes with the same key leave
     * only the later calculator.
     */
    private Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> zoomExtentsX2(long duration) {
        if (!isAttached()) return Collections.emptyMap();

        LogDispatcher.getInstance().logInfo("IxveVioSurface", "zoomExtentsX() called");

        Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> xCoordinateCalculators = new HashMap<>();

        for (IAxisCore aCoreAxis : parentSurface.getXAxes()) {

            IRange range = aCoreAxis.getMaximumRange();
            // The calculator is built from the new range before it is applied, so Y fitting can
            // see the target X range even while it is still animating.
            com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator coordinateCalculator = aCoreAxis.createCoordinateCalculator(range);

            aCoreAxis.animateVisibleRangeTo(range, duration);

            xCoordinateCalculators.put(aCoreAxis.getAxisId(), coordinateCalculator);
        }

        return xCoordinateCalculators;
    }

    /**
     * Zooms X only; the Y axes are left unchanged.
     */
    @Override
    public void zoomExtentsX(final long duration) {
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
    public void zoomExtentsY(final long duration) {
        zoomExtentsY2(null, duration);
    }

    /**
     * Duration 0 applies both extents without animation.
     */
    @Override
    public void zoomExtents() {
        zoomExtents2(0);
    }

    @Override
    public void zoomExtentsY() {
        zoomExtentsY2(null, 0);
    }

    @Override
    public void zoomExtents(final long duration) {
        zoomExtents2(duration);
    }
}
