/*
 * Draws values as a connected stroked polyline; the brush must be a StrokePen or the cast fails.
 */
package chart.render.model;

final class LineStripOp implements DrawOp {
    @Override
    public void draw(RenderContext context,
                     ColorBrush brush,
                     float[] values, int firstIndex, int count) {
        context.drawStrokedPolyline(values, firstIndex, count, (StrokePen) brush);
    }
}
