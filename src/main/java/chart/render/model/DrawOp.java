/*
 * One kind of primitive drawing, applied through a context and brush to a run of floats starting
 * at firstIndex.
 */
package chart.render.model;

public interface DrawOp {
    void draw(RenderContext context,
              ColorBrush brush,
              float[] values, int firstIndex, int count);
}
