package app.lib.drawing.util;

import app.core.lifecycle.Disposable;
import chart.render.model.RenderFactory;
import chart.render.model.ResourceKey;
import chart.render.model.SizedImage;

/**
 * Looks up images that a RenderFactory holds as resources.
 */
public final class TextureCache {
    private TextureCache() {
    }

    /**
     * The resource under key when it is of the given type and size, else null.
     */
    public static <T extends SizedImage> T find(RenderFactory factory, ResourceKey key, int width, int height, Class<T> type) {
        final Disposable resource = factory.getResource(key);
        if (type.isInstance(resource)) {
            final T image = type.cast(resource);
            if (image.getWidth() == width && image.getHeight() == height) {
                return image;
            }
        }
        return null;
    }
}
