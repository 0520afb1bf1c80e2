/*
 * Draws values as rectangles; the brush must be a FillableBrush or the cast fails.
 */
package chart.render.model;

final class RectOp implements DrawOp {
    @Override
    public void draw(RenderContext context,
                     ColorBrush brush,
                     float[] values, int firstIndex, int count) {
        context.drawRects(values, firstIndex, count, (FillableBrush) brush);
    }
}
