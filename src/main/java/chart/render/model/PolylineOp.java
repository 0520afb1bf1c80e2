/*
 * Draws values as a filled polyline; the brush must be a FillableBrush or the cast fails.
 */
package chart.render.model;

final class PolylineOp implements DrawOp {
    @Override
    public void draw(RenderContext context,
                     ColorBrush brush,
                     float[] values, int firstIndex, int count) {
        context.drawPolyline(values, firstIndex, count, (FillableBrush) brush);
    }
}
