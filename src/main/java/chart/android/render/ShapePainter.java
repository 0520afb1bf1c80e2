/*
 * Base for fill painters that holds a brush, a float width and a render mode. Before each draw it
 * positions the brush on the shared Paint, either over the shape's own bounds or over the whole
 * canvas. Subclasses call applyBrushToPath or applyBrushToRect and then draw with paint. equals
 * and hashCode use the same three fields, so painters built from equal inputs compare equal.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import chart.render.model.FillableBrush;
import chart.render.model.RenderMode;
import chart.render.model.StrokeEffect;
import chart.render.util.ColorUtils;

abstract class ShapePainter<T extends StrokeEffect> extends PaintHolder implements FillableBrush {

    /**
     * Scratch rectangle reused by applyBrushToPath, so no rectangle is allocated per draw.
     */
    private final RectF bounds = new RectF();

    protected final float strokeWidth;
    protected final T brush;
    protected final RenderMode drawMode;

    protected ShapePainter(T brush, float strokeWidth, RenderMode drawMode) {

        this.brush = brush;
        this.strokeWidth = strokeWidth;
        this.drawMode = drawMode;

        // The brush is prepared only when the width is exactly zero.
        if (strokeWidth == 0)
            brush.prepare();

        // The float width becomes the paint's alpha through ColorUtils.toAlpha.
        paint.setAlpha(ColorUtils.toAlpha(strokeWidth));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        @SuppressWarnings("unchecked")
        ShapePainter<T> that = (ShapePainter<T>) obj;

        return Float.compare(that.strokeWidth, strokeWidth) == 0
                && brush.equals(that.brush)
                && drawMode == that.drawMode;

    }

    protected final void applyBrushToPath(Canvas canvas, Path path) {
        // PerPrimitive fits the brush to this path's bounds; any other mode spreads the brush over
        // the whole canvas from 0,0.
        if (drawMode == RenderMode.PerPrimitive) {
            // Casting to int truncates, so a left of 10.7 and a width of 20.9 become 10 and 20.
            path.computeBounds(bounds, true);
            brush.apply(paint, (int)bounds.left, (int)bounds.top, (int)bounds.width(), (int)bounds.height());
        }
        else
            brush.apply(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public int hashCode() {
        int result = brush.hashCode();
        // Both +0.0f and -0.0f hash to 0 here; any other width adds its bit pattern.
        result = 31 * result + (strokeWidth != +0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        result = 31 * result + drawMode.hashCode();
        return result;
    }

    protected final void applyBrushToRect(Canvas canvas, RectF bounds) {
        // Makes the same mode choice as applyBrushToPath, but the rectangle is given, so no bounds
        // are computed; this parameter shadows the scratch field.
        if (drawMode == RenderMode.PerPrimitive)
            brush.apply(paint, (int)bounds.left, (int)bounds.top, (int)bounds.width(), (int)bounds.height());
        else
            brush.apply(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public void dispose() {
        // no-op
    }

    public abstract void drawPath(Canvas canvas, Path path);

    public abstract void drawRect(Canvas canvas, RectF bounds);
}
