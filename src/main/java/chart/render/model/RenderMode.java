/*
 * Mode passed with brush requests; it is part of the brush cache key.
 */
package chart.render.model;

public enum RenderMode {
    PerScreen,
    PerPrimitive
}
