package chart.render.model;

/**
 * Identifies a resource stored in a RenderFactory. Keys compare by identity.
 */
public class ResourceKey {
}
