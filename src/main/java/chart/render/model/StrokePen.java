/*
 * A pen handle that also reports antialiasing and stroke width.
 */
package chart.render.model;

public interface StrokePen extends ColorBrush {
    boolean isAntiAlias();

    float getStrokeWidth();
}
