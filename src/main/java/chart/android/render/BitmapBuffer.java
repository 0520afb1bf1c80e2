/*
 * Wraps an Android bitmap as a drawable image and as an offscreen render target. The bitmap is
 * either cropped from an existing bitmap or created blank. The canvas render context reads its
 * bitmap and bounds directly when drawing it or rendering into it, and dispose recycles the
 * bitmap.
 */
package chart.android.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import app.core.lifecycle.DisposableBase;
import chart.render.model.ImageTarget;
import chart.render.model.RenderTarget;

final class BitmapBuffer extends DisposableBase implements RenderTarget, ImageTarget {
    final Bitmap bitmap;
    final Rect bounds;

    /**
     * The unit rectangle gives the crop as fractions of the source size, truncated to whole
     * pixels; a 200x100 source with (0.5, 0, 1, 0.5) gives a copy starting at (100, 0) that is
     * 100x50.
     */
    public BitmapBuffer(Bitmap source, RectF unitRect) {
        int width = source.getWidth();
        int height = source.getHeight();
        int x = (int) (width * unitRect.left);
        int y = (int) (height * unitRect.top);
        bitmap = Bitmap.createBitmap(source, x, y, (int) (width * unitRect.width()), (int) (height * unitRect.height()));
        // In both constructors the bounds cover the whole bitmap, so draws use them as the full
        // source rectangle.
        bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public BitmapBuffer(int width, int height) {
        // A blank bitmap with an alpha channel, so renderTo can clear it to transparent.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bounds = new Rect(0, 0, width, height);
    }

    @Override
    public final int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public final int getWidth() {
        return bitmap.getWidth();
    }

    /**
     * After this the bitmap is recycled, so the buffer must not be drawn again.
     */
    @Override
    public void dispose() {
        bitmap.recycle();
    }
}
