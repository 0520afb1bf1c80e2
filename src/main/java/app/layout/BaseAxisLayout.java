/*
 * Base for axis layouts; keeps the services and the ChartSurface from attach until dispose.
 * Subclasses use it to lay the series area, both annotation surfaces and the modifier surface over
 * one rectangle. They also use it to pass axis changes on to the annotations bound to that axis by
 * id.
 */
package app.layout;

import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.Axis;

import app.core.ServiceRegistry;

import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseAxisLayout implements AxisLayout {

    protected ChartSurface chartSurface;
    protected ServiceRegistry services;
    private boolean attached;

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void dispose() {
        chartSurface = null;
        services = null;
        attached = false;
    }

    /**
     * Needs a prior attach, because chartSurface is null before it and after dispose. All four
     * surfaces get the same bounds.
     */
    protected final void setSurfaceBounds(int left, int top, int right, int bottom) {
        chartSurface.getRenderableSeriesArea().layoutArea(left, top, right, bottom);
        chartSurface.getAnnotationUnderlaySurface().layoutArea(left, top, right, bottom);
        chartSurface.getAnnotationOverlaySurface().layoutArea(left, top, right, bottom);
        chartSurface.getModifierSurface().layoutArea(left, top, right, bottom);
    }

    protected final void updateAnnotations(Axis axis, AxisAlignment xRange, AxisAlignment yRange) {
        final ArrayList<Annotation> annotations = chartSurface.getAnnotations();

        for (int i = 0; i < annotations.size(); i++) {
            final Annotation annotation = annotations.get(i);
            // A null axis id matches annotations whose X or Y axis id is null, because
            // Objects.equals treats two nulls as equal.
            final String id = axis.getAxisId();

            // only annotations bound to this axis are updated
            if (Objects.equals(id, annotation.getXAxisId()) || Objects.equals(id, annotation.getYAxisId())) {
                annotation.onAxisPropertyChanged(axis, xRange, yRange);
            }
        }
    }

    @Override
    public void attach(ServiceRegistry services) {
        this.services = services;
        this.chartSurface = services.resolve(ChartSurface.class);
        attached = true;
    }
}
