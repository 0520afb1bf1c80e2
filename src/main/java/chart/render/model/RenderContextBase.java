package chart.render.model;

import app.core.lifecycle.DisposableBase;

/**
 * Base of render contexts: the unscaled and fully opaque image draws go through the general ones.
 * Closing a context disposes it.
 */
public abstract class RenderContextBase extends DisposableBase implements RenderContext {

    @Override
    public void drawImageAt(SizedImage image, float x, float y) {
        drawImageSized(image, x, y, 1f);
    }

    @Override
    public void drawImageBounds(SizedImage image, float left, float top, float right, float bottom) {
        drawImageScaled(image, left, top, right, bottom, 1f);
    }
}
