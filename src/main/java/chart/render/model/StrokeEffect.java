package chart.render.model;

import android.graphics.Paint;

public abstract class StrokeEffect extends Brush {
    /**
     * Configures paint for a shape occupying the given box in pixels.
     */
    public abstract void apply(Paint paint, int x, int y, int width, int height);

    /**
     * Called before the effect first fills a shape with no outline; nothing to do by default.
     */
    public void prepare() {
    }
}
