/*
 * A renderer bound to a surface, told when it is attached or detached and when the size or display
 * density changes.
 */
package chart.render.model;

public interface RenderHost extends RenderCallback {
    void attach(RenderSurface surface);

    void detach(RenderSurface surface);

    void resize(int width, int height, int densityDpi, int density);
}
