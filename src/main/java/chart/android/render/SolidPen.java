/*
 * Fills paths and rectangles with the gradient brush's color. The constructor sets that color on
 * the paint with the alpha applied once, and every draw then reuses the prepared paint. getColor
 * returns the brush color without that alpha.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import chart.render.model.GradientBrush;
import chart.render.model.RenderMode;
import chart.render.util.ColorUtils;

class SolidPen extends ShapePainter<GradientBrush> {
    protected SolidPen(GradientBrush brush, float alpha, RenderMode mode) {
        super(brush, alpha, mode);
        int computedColor = ColorUtils.applyAlpha(brush.color, alpha);
        paint.setColor(computedColor);
    }

    @Override
    public final int getColor() {
        return brush.color;
    }

    @Override
    public void drawPath(Canvas canvas, Path path) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawRect(Canvas canvas, RectF bounds) {
        canvas.drawRect(bounds, paint);
    }
}
