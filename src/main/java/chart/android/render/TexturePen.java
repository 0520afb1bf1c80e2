/*
 * Fills paths and rectangles with a bitmap brush. Before each draw, ShapePainter's
 * applyBrushToPath or applyBrushToRect fits the brush to the shape, and then the shape is drawn
 * with the shared paint. The pen has no single color, so getColor throws.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import chart.render.model.BitmapBrush;
import chart.render.model.RenderMode;

class TexturePen extends ShapePainter<BitmapBrush> {
    protected TexturePen(BitmapBrush brush, float alpha, RenderMode mode) {
        super(brush, alpha, mode);
    }

    @Override
    public final int getColor() {
        throw new UnsupportedOperationException("TextureBrush doesn't have color code");
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        applyBrushToPath(canvas, path);
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawRect(Canvas canvas, RectF bounds) {
        applyBrushToRect(canvas, bounds);
        canvas.drawRect(bounds, paint);
    }
}
