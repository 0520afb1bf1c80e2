/*
 * Draws a path or rectangle with a PathBrush. Before each Canvas draw, ShapePainter positions the
 * brush on the shared Paint for that shape or for the whole canvas.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import chart.render.model.PathBrush;
import chart.render.model.RenderMode;

class PathFilledPainter extends ShapePainter<PathBrush> {

    protected PathFilledPainter(PathBrush fill, float strokeWidth, RenderMode drawMode) {
        super(fill, strokeWidth, drawMode);
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        applyBrushToPath(canvas, path);
        // The path is drawn with the same Paint the brush was just applied to, so applying the
        // brush has to come first.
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
