/*
 * Adapts a SolidBrush to StrokePen through StrokePainter; its preparePaint adds no setup before
 * each draw.
 */
package chart.android.render;

import android.graphics.Canvas;

import chart.render.model.SolidBrush;
import chart.render.model.StrokePen;

class SolidFill extends StrokePainter<SolidBrush> implements StrokePen {
    SolidFill(SolidBrush brush, float alpha) {
        super(brush, alpha);
    }

    @Override
    protected void preparePaint(Canvas canvas) {

    }
}
