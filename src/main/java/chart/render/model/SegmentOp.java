/*
 * Draws values as separate line segments; the brush must be a StrokePen or the cast fails.
 */
package chart.render.model;

final class SegmentOp implements DrawOp {
    @Override
    public void draw(RenderContext context,
                     ColorBrush brush,
                     float[] values, int firstIndex, int count) {
        context.drawLines(values, firstIndex, count, (StrokePen) brush);
    }
}
