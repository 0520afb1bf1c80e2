/*
 * Caches the chart's background drawable as a texture at the chart's current size and draws it at
 * the origin of each frame. paintBackground looks the texture up in TextureCache under its own
 * key. It rebuilds the texture when none is found at this size, or when the hash of background,
 * width and height differs from the stored stateKey.
 */
package com.ixvevio.charting.visuals.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.ixvevio.charting.visuals.ChartSurface;

import app.core.lifecycle.DisposableBase;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.SizedImage;
import app.lib.drawing.model.TextureKey;
import app.lib.drawing.util.TextureCache;

final class BackgroundCache extends DisposableBase {
    private final ChartSurface chart;
    /**
     * Key under which this cache's texture is stored among the factory's resources.
     */
    private final TextureKey textureCache = new TextureKey();
    /**
     * Hash of the background and size the cached texture was built for. The constructor starts it
     * at the key for no background at -1 by -1, which works out to -32.
     */
    private int stateKey;

    BackgroundCache(final ChartSurface chart) {
        this.stateKey = computeStateKey(null, -1, -1);

        this.chart = chart;
    }

    /**
     * Combines the three values with the multiplier 31. With background hash h, width 100 and
     * height 50, the steps give h, then 31h + 100, then (31h + 100) * 31 + 50 = 961h + 3150.
     */
    private static int computeStateKey(
            final Drawable background, final int width, final int height) {
        int result = 0;

        result = 31 * result + (background != null ? background.hashCode() : 0);
        result = 31 * result + width;
        result = 31 * result + height;

        return result;
    }

    private static SizedImage createTexture(
            final RenderFactory factory, final Drawable background,
            final int width,
            final int height) {
        final Bitmap bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        try {
            final Canvas canvas = new Canvas(bitmap);

            // A new mutable copy is drawn, so setBounds here does not change the bounds of the
            // chart's own background drawable.
            final Drawable backgroundCopy =
                    background.getConstantState().newDrawable().mutate();

            backgroundCopy.setBounds(0, 0, width, height);

            backgroundCopy.draw(canvas);

            return factory.createImage(bitmap);
        } finally {
            // The bitmap is recycled in every case, including when drawing or createImage throws.
            bitmap.recycle();
        }
    }

    @Override
    public void dispose() {
    }

    // Reuses the cached texture unless the background or size has changed
    final void paintBackground(
            final RenderContext canvas, final RenderFactory factory) {
        final Drawable background = this.chart.getBackground();
        final int width = this.chart.getWidth();
        final int height = this.chart.getHeight();

        SizedImage texture;
        final int stateKey = computeStateKey(background, width, height);

        // The lookup runs first and the key comparison second. Either a missing texture or a
        // changed key rebuilds the texture, stores it under textureCache and records the new key.
        if ((texture = TextureCache.find(factory, this.textureCache, width, height, SizedImage.class)) == null ||
                this.stateKey != stateKey) {
            texture = createTexture(factory, background, width, height);

            factory.putResource(this.textureCache, texture);

            this.stateKey = stateKey;
        }

        canvas.drawImageAt(texture, 0, 0);
    }
}
