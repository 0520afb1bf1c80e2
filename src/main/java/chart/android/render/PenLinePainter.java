/*
 * Strokes lines with a BrushPen whose brush is stretched across the whole canvas before every
 * draw.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import lib.chart.drawing.model.BrushPen;

final class PenLinePainter extends StrokePainter<BrushPen> {

    PenLinePainter(BrushPen pen, float strokeWidth) {
        super(pen, strokeWidth);
    }

    @Override
    protected void preparePaint(Canvas canvas) {
        // The style is forced to STROKE after the brush is applied, on every call.
        applyBrush(paint, canvas, pen.brush);
        paint.setStyle(Paint.Style.STROKE);
    }
}
