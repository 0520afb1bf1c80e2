/*
 * Draws a path or rectangle with a RectBrush, using ShapePainter to fit the brush onto the shared
 * Paint before each Canvas draw.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import chart.render.model.RectBrush;
import chart.render.model.RenderMode;

class PathPainter extends ShapePainter<RectBrush> {

    protected PathPainter(RectBrush fill, float strokeWidth, RenderMode drawMode) {
        super(fill, strokeWidth, drawMode);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        // Positions the brush for this path's bounds or the whole canvas, depending on drawMode,
        // before drawing.
        applyBrushToPath(canvas, path);
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawRect(Canvas canvas, RectF bounds) {
        applyBrushToRect(canvas, bounds);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public int getColor() {
        // Reports the first brush colour; an empty colors array makes this throw.
        return brush.colors[0];
    }
}
