/*
 * An image made by a render factory from a bitmap, drawable wherever a sized image is accepted.
 */
package chart.render.model;

public interface ImageTarget extends SizedImage {
}
