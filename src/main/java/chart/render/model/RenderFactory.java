/*
 * Creates or reuses the objects that drawing needs. These include brushes and pens for style
 * descriptions, images over bitmaps, blank render targets, and a keyed store of disposable
 * resources.
 */
package chart.render.model;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.core.lifecycle.Disposable;

public interface RenderFactory extends Disposable {

    FillableBrush getBrush(StrokeEffect brush, RenderMode interestLevel);

    FillableBrush getBrush(StrokeEffect brush);

    FillableBrush getBrush(StrokeEffect brush, RenderMode interestLevel, float alpha);

    ImageTarget createImage(Bitmap bitmap);

    ImageTarget createImage(Bitmap bitmap, RectF unitRect);

    Disposable getResource(ResourceKey key);

    void removeResource(ResourceKey key);

    void putResource(ResourceKey key, Disposable resource);

    StrokePen getPen(Pen pen);

    StrokePen getPen(Pen pen, float alpha);

    RenderTarget createTarget(int width, int height);
}
