/*
 * Builds a shape point by point: begin with a brush and a start point, chain addPoint, then call
 * end to draw it.
 */
package chart.render.model;

public interface PathBuilder {
    PathBuilder addPoint(float x, float y);

    PathBuilder begin(ColorBrush brush, float firstX, float firstY);

    void end();
}
