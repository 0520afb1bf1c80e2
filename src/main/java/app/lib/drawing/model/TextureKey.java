package app.lib.drawing.model;

import chart.render.model.ResourceKey;

/**
 * Key of a cached texture.
 */
public final class TextureKey extends ResourceKey {
}
