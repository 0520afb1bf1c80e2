/*
 * Strokes lines with a VectorPen, applying its brush across the whole canvas and forcing STROKE
 * style before every draw.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Paint;

import chart.render.model.VectorPen;

final class VectorStrokePainter extends StrokePainter<VectorPen> {

    VectorStrokePainter(VectorPen pen, float strokeWidth) {
        super(pen, strokeWidth);
    }

    @Override
    protected void preparePaint(Canvas canvas) {
        applyBrush(paint, canvas, pen.brush);
        paint.setStyle(Paint.Style.STROKE);
    }
}
