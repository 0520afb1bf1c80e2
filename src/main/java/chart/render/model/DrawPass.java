package chart.render.model;

import app.core.lifecycle.Disposable;

/**
 * One drawing step of a frame.
 */
public interface DrawPass extends Disposable {
    void draw(RenderContext renderContext, RenderFactory factory);
}
