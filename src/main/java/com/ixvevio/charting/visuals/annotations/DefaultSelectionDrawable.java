package com.ixvevio.charting.visuals.annotations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import chart.render.util.ColorUtils;

/**
 * Strokes the selection outline in one colour at the given opacity (0..1) and width.
 */
public class DefaultSelectionDrawable implements SelectionDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultSelectionDrawable(int color, float opacity, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorUtils.applyAlpha(color, opacity));
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void draw(Canvas canvas, Path selectionPath) {
        canvas.drawPath(selectionPath, paint);
    }
}
