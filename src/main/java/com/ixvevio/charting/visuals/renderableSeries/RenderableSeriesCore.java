/*
 * Binds a part to one renderable series: attach looks the series up in a registry by the type
 * given to the constructor, and detach drops it. The series exists only between attach and detach.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import app.core.ServiceRegistry;
import app.core.lifecycle.Attachable;

/**
 * A part bound to one renderable series of type T, found by that type in the series' services.
 */
public abstract class RenderableSeriesCore<T extends IRenderableSeries> implements Attachable {
    private final Class<T> renderableSeriesClass;
    private T renderableSeries;
    private boolean attached;

    protected RenderableSeriesCore(Class<T> renderableSeriesClass) {
        this.renderableSeriesClass = renderableSeriesClass;
    }

    public final T getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void attach(ServiceRegistry registry) {
        // Works with the services of BaseRenderableSeries, which register the series under each of
        // its classes.
        renderableSeries = registry.resolve(renderableSeriesClass);
        attached = true;
    }

    @Override
    public void detach() {
        // getRenderableSeries returns null after this.
        renderableSeries = null;
        attached = false;
    }
}
