/*
 * An offscreen image that renderTo can draw into.
 */
package chart.render.model;

public interface RenderTarget extends SizedImage {
}
