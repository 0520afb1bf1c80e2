/*
 * A disposable image with a width and height in pixels.
 */
package chart.render.model;

import app.core.lifecycle.Disposable;

public interface SizedImage extends Disposable {
    int getWidth();

    int getHeight();
}
