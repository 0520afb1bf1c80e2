/*
 * Drawing operations for chart code: transform and clip state, images, and primitives read from
 * float arrays beginning at firstIndex. In the Android canvas implementation, count is a number of
 * floats, and brushes and pens must be the painter types it casts to. save and restore must be
 * balanced there.
 */
package chart.render.model;

import android.graphics.Canvas;

import app.core.function.ValueConsumer;
import app.core.lifecycle.Disposable;

public interface RenderContext extends Disposable {
    /**
     * In the canvas implementation, the target is cleared and the consumer receives a Canvas that
     * draws into it.
     */
    void renderTo(RenderTarget target, ValueConsumer<Canvas> consumer);

    void restore();

    void drawPolyline(float[] values, int firstIndex, int count, FillableBrush brush);

    void drawImageAt(SizedImage image, float x, float y);

    void drawLine(float x1, float y1, float x2, float y2, StrokePen pen);

    void drawStrokedPolyline(float[] values, int firstIndex, int count, StrokePen pen);

    /**
     * Reversed left/right or top/bottom pairs mirror the image.
     */
    void drawImageScaled(SizedImage image, float left, float top, float right, float bottom, float alpha);

    void drawFilledPolyline(float[] values, int firstIndex, int count, StrokePen brush);

    void drawRect(float left, float top, float right, float bottom, FillableBrush brush);

    void drawImageBounds(SizedImage image, float left, float top, float right, float bottom);

    void drawLines(float[] values, int firstIndex, int count, StrokePen pen);

    void drawRects(float[] values, int firstIndex, int count, FillableBrush brush);

    void translate(float dx, float dy);

    void rotate(float angle);

    void scale(float sx, float sy);

    int getWidth();

    int getHeight();

    void save();

    void clipRect(float left, float top, float right, float bottom);

    void drawImageSized(SizedImage image, float x, float y, float alpha);
}
