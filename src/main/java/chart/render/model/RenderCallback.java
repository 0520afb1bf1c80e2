/*
 * Callback that draws through a render context, using the factory for brushes, pens and images.
 */
package chart.render.model;

public interface RenderCallback {
    void render(RenderContext canvas, RenderFactory factory);
}
