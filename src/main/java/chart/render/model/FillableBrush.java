/*
 * Marks brushes that can fill areas, as required by rectangle and polyline drawing.
 */
package chart.render.model;

public interface FillableBrush extends ColorBrush {
}
