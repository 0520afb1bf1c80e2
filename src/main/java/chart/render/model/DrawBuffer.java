/*
 * Narrows another render context to one rectangle for a stretch of drawing. begin saves the
 * target's state, moves its origin to the rectangle's corner and optionally clips; end restores
 * that state. Between those calls every draw, transform, save and restore goes straight to the
 * target, so coordinates given here land inside the rectangle through the target's own
 * translation. Width and height report the rectangle's size rather than the target's. begin must
 * come before any other call, because the forwarding methods use the target it stores.
 */
package chart.render.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.core.function.ValueConsumer;
import app.core.lifecycle.DisposableBase;

/**
 * Draws into a sub-rectangle of another render context: between begin and end, (0, 0) is the
 * rectangle's top-left and the size is the rectangle's size. With clip set, drawing outside the
 * rectangle is cut off.
 */
public final class DrawBuffer extends DisposableBase implements RenderContext {
    /**
     * Set by begin and cleared by end and dispose; every forwarding method needs it to be
     * non-null.
     */
    private RenderContext target;
    private int width;
    private int height;

    public void begin(RenderContext target, Rect bounds, boolean clip) {
        this.target = target;
        this.width = bounds.width();
        this.height = bounds.height();
        // Saving first lets the single restore in end undo both the translation and the clip. For
        // bounds (10, 20, 110, 70), the origin moves to (10, 20) and the clip covers (0, 0) to
        // (100, 50) in the moved coordinates.
        target.save();
        target.translate(bounds.left, bounds.top);
        if (clip) {
            target.clipRect(0, 0, width, height);
        }
    }

    public void end() {
        // Pairs with the save in begin. Saves made through this buffer in between must be balanced
        // by restores before end, or this restore pops one of them instead.
        target.restore();
        target = null;
    }

    /**
     * The size of the rectangle from the last begin; it is still reported after end.
     */
    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void renderTo(RenderTarget renderTarget, ValueConsumer<Canvas> consumer) {
        target.renderTo(renderTarget, consumer);
    }

    @Override
    public void restore() {
        target.restore();
    }

    @Override
    public void save() {
        target.save();
    }

    @Override
    public void drawPolyline(float[] values, int firstIndex, int count, FillableBrush brush) {
        target.drawPolyline(values, firstIndex, count, brush);
    }

    @Override
    public void drawImageAt(SizedImage image, float x, float y) {
        target.drawImageAt(image, x, y);
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, StrokePen pen) {
        target.drawLine(x1, y1, x2, y2, pen);
    }

    @Override
    public void drawStrokedPolyline(float[] values, int firstIndex, int count, StrokePen pen) {
        target.drawStrokedPolyline(values, firstIndex, count, pen);
    }

    @Override
    public void drawImageScaled(SizedImage image, float left, float top, float right, float bottom, float alpha) {
        target.drawImageScaled(image, left, top, right, bottom, alpha);
    }

    @Override
    public void drawFilledPolyline(float[] values, int firstIndex, int count, StrokePen brush) {
        target.drawFilledPolyline(values, firstIndex, count, brush);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, FillableBrush brush) {
        target.drawRect(left, top, right, bottom, brush);
    }

    @Override
    public void drawImageBounds(SizedImage image, float left, float top, float right, float bottom) {
        target.drawImageBounds(image, left, top, right, bottom);
    }

    @Override
    public void drawLines(float[] values, int firstIndex, int count, StrokePen pen) {
        target.drawLines(values, firstIndex, count, pen);
    }

    @Override
    public void drawRects(float[] values, int firstIndex, int count, FillableBrush brush) {
        target.drawRects(values, firstIndex, count, brush);
    }

    @Override
    public void translate(float dx, float dy) {
        target.translate(dx, dy);
    }

    @Override
    public void rotate(float angle) {
        target.rotate(angle);
    }

    @Override
    public void scale(float sx, float sy) {
        target.scale(sx, sy);
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom) {
        target.clipRect(left, top, right, bottom);
    }

    @Override
    public void drawImageSized(SizedImage image, float x, float y, float alpha) {
        target.drawImageSized(image, x, y, alpha);
    }

    @Override
    public void dispose() {
        // Drops the target without restoring its state, so a begin that is still open should be
        // closed with end first.
        target = null;
    }
}
