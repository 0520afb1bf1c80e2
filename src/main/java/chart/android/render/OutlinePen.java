/*
 * Strokes with a bitmap fill: preparePaint applies the fill's bitmap brush to the paint, then sets
 * stroke style so that only outlines carry the texture.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.render.model.BitmapFill;

final class OutlinePen extends StrokePainter<BitmapFill> {
    OutlinePen(BitmapFill brush, float alpha) {
        super(brush, alpha);
    }

    @Override
    protected void preparePaint(Canvas canvas) {
        applyBrush(paint, canvas, pen.bitmapBrush);
        paint.setStyle(Paint.Style.STROKE);
    }
}
