/*
 * Passes values to drawFilledPolyline; the brush must be a StrokePen or the cast fails.
 */
package chart.render.model;

final class PathOp implements DrawOp {
    @Override
    public void draw(RenderContext context,
                     ColorBrush brush,
                     float[] values, int firstIndex, int count) {
        context.drawFilledPolyline(values, firstIndex, count, (StrokePen) brush);
    }
}
