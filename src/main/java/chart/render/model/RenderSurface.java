/*
 * A surface with a lifecycle that reports whether it is initialized and accepts the renderer that
 * draws on it.
 */
package chart.render.model;

import app.core.lifecycle.Action;
import app.core.lifecycle.Lifecycle;

public interface RenderSurface extends Lifecycle, Action {
    boolean isInitialized();

    void setRenderer(RenderHost renderer);
}
