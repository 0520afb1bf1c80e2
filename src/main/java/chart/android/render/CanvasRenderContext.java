/*
 * Implements the chart render context on an Android Canvas that a caller supplies through attach
 * and clears with reset; drawing calls need a canvas attached first. Brushes and pens are cast to
 * ShapePainter or StrokePainter, which do the painting, and images are cast to BitmapBuffer. A
 * scratch rectangle, one paint and one path builder are reused across calls, so calls on one
 * instance must not overlap.
 */
package chart.android.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixvevio.core.model.FloatValues;

import app.core.function.ValueConsumer;
import chart.render.model.ColorBrush;
import chart.render.model.FillableBrush;
import chart.render.model.PathBuilder;
import chart.render.model.RenderContext;
import chart.render.model.RenderContextBase;
import chart.render.model.RenderTarget;
import chart.render.model.SizedImage;
import chart.render.model.StrokePen;
import chart.render.util.ColorUtils;

final class CanvasRenderContext extends RenderContextBase implements
    RenderContext {
    /**
     * Scratch rectangle reused as the destination of image draws and as the area for drawRect; its
     * contents are only meaningful during one call.
     */
    private final RectF bounds = new RectF();
    /**
     * Used only for bitmap draws, where it carries the alpha.
     */
    private final Paint paint = new Paint();
    /**
     * Builder behind drawPolyline and beginStroke; it turns the points into a strip of triangles
     * filled by a ShapePainter.
     */
    private final PathBuilder pathBuilder;
    private Canvas canvas;
    private int width;
    private int height;

    CanvasRenderContext() {
        new PathBuilder() {
            private final FloatValues points = new FloatValues();
            private final float[] segment = new float[4];
            private StrokePainter pen;
            private float lastX;
            private float lastY;

            @Override
            public PathBuilder addPoint(float x, float y) {
                segment[0] = lastX;
                segment[1] = lastY;
                segment[2] = x;
                segment[3] = y;
                points.add(segment);
                lastX = x;
                lastY = y;
                return this;
            }

            @Override
            public PathBuilder begin(ColorBrush brush,
                                     float firstX, float firstY) {
                pen = (StrokePainter) brush;
                lastX = firstX;
                lastY = firstY;
                return this;
            }

            @Override
            public void end() {
                pen.drawLineSegments(canvas, points.getItemsArray(), 0, points.size());
                points.clear();
            }
        };

        // Each addPoint appends the closed triangle of the previous two points and the new one,
        // then slides the window. After begin at p0, adding p1, p2 and p3 gives the triangles
        // (p0,p0,p1), (p0,p1,p2) and (p1,p2,p3), and the first of these is empty.
        pathBuilder = new PathBuilder() {
            private ShapePainter painter;
            private Path path = new Path();
            private float firstX;
            private float firstY;
            private float lastX;
            private float lastY;

            @Override
            public PathBuilder addPoint(float x, float y) {
                path.moveTo(firstX, firstY);
                path.lineTo(lastX, lastY);
                path.lineTo(x, y);
                path.lineTo(firstX, firstY);
                firstX = lastX;
                firstY = lastY;
                lastX = x;
                lastY = y;
                return this;
            }

            @Override
            public PathBuilder begin(ColorBrush brush,
                                     float firstX, float firstY) {
                // The brush must be a ShapePainter; both window corners start at the first point.
                painter = (ShapePainter) brush;
                lastX = firstX;
                this.firstX = firstX;
                lastY = firstY;
                this.firstY = firstY;
                return this;
            }

            @Override
            public void end() {
                // The whole strip is drawn as one path, then reset so the next begin starts empty.
                painter.drawPath(canvas, path);
                path.reset();
            }
        };
    }

    /**
     * After this, getWidth and getHeight return 0 and drawing has no canvas until attach is called
     * again.
     */
    public void reset() {
        canvas = null;
        width = 0;
        height = 0;
    }

    @Override
    public void drawFilledPolyline(float[] points, int index, int count, StrokePen brush) {
        ((StrokePainter) brush).drawPolyline(canvas, points, index, count);
    }

    /**
     * Starts a triangle-strip shape at the given point; the caller adds points and must call end
     * to draw it.
     */
    public PathBuilder beginStroke(FillableBrush arrows,
                                   float firstX, float firstY) {
        return pathBuilder.begin(arrows, firstX, firstY);
    }

    @Override
    public void drawPolyline(float[] points, int index, int count, FillableBrush brush) {
        // Count is a number of floats, read as x,y pairs. The first pair is read before the loop,
        // so at least one pair is expected, and an odd trailing float is ignored. With count 6
        // from index 0, the shape begins at (v0,v1) and adds (v2,v3) and (v4,v5).
        PathBuilder builder = beginStroke(brush, points[index], points[index + 1]);
        for (int i = 1, len = count / 2; i < len; i++) {
            int idx = index + i * 2;
            builder.addPoint(points[idx], points[idx + 1]);
        }
        builder.end();
    }

    @Override
    public void drawLine(float x1, float y1, float x2, float y2, StrokePen pen) {
        // A segment is skipped when both ends lie beyond the same edge of the attached size.
        // (-5,10)-(-1,20) is dropped, while (-5,10)-(5,10) is drawn because it crosses the left
        // edge.
        if (x1 < 0 && x2 < 0) return;
        if (y1 < 0 && y2 < 0) return;
        if (y1 > height && y2 > height) return;
        if (x1 > width && x2 > width) return;

        ((StrokePainter) pen).drawLineSegments(canvas, new float[]{x1, y1, x2, y2}, 0, 4);
    }

    /**
     * The points are passed on unchanged, without the culling that drawLine does.
     */
    @Override
    public void drawStrokedPolyline(float[] points, int index, int count, StrokePen pen) {
        ((StrokePainter) pen).drawLineSegments(canvas, points, index, count);
    }

    @Override
    public void drawImageScaled(SizedImage image,
                                float left, float top, float right, float bottom,
                                float alpha) {
        BitmapBuffer buffer = (BitmapBuffer) image;
        // A reversed pair of edges means a mirrored draw. For left 100 and right 20, the canvas is
        // mirrored about x = 60 and the pair is swapped to 20..100, so the image covers the same
        // area facing the other way.
        boolean flipX = left > right;
        boolean flipY = top > bottom;
        paint.setAlpha(ColorUtils.toAlpha(alpha));
        if (flipX || flipY) {
            // The save and restore keep the mirroring from affecting later draws.
            canvas.save();
            if (flipX) {
                canvas.scale(-1, 1, (left + right) / 2, 0);
                float temp = left;
                left = right;
                right = temp;
            }
            if (flipY) {
                canvas.scale(1, -1, 0, (top + bottom) / 2);
                float temp = top;
                top = bottom;
                bottom = temp;
            }
            bounds.set(left, top, right, bottom);
            canvas.drawBitmap(buffer.bitmap, buffer.bounds, bounds, paint);
            canvas.restore();
        } else {
            bounds.set(left, top, right, bottom);
            canvas.drawBitmap(buffer.bitmap, buffer.bounds, bounds, paint);
        }
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, FillableBrush brush) {
        bounds.set(left, top, right, bottom);
        // Sorting orders the edges so that reversed coordinates still give a non-empty rectangle.
        bounds.sort();
        ((ShapePainter) brush).drawRect(canvas, bounds);
    }

    @Override
    public void drawLines(float[] points, int index, int count, StrokePen pen) {
        // Each segment takes four floats; count 10 gives two segments and the last two floats are
        // ignored. Each segment passes through drawLine's culling.
        for (int i = 0, len = count / 4; i < len; i++) {
            int idx = index + i * 4;
            drawLine(points[idx], points[idx + 1], points[idx + 2], points[idx + 3], pen);
        }
    }

    @Override
    public void renderTo(RenderTarget target, ValueConsumer<Canvas> consumer) {
        // Draws into a new Canvas over the target's bitmap rather than the attached one, so the
        // target must be a BitmapBuffer. CLEAR mode first erases every pixel to fully transparent,
        // so the consumer starts from an empty image.
        BitmapBuffer buffer = (BitmapBuffer) target;
        Canvas cacheCanvas = new Canvas(buffer.bitmap);
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        consumer.accept(cacheCanvas);
    }

    @Override
    public void drawRects(float[] points, int index, int count, FillableBrush brush) {
        // Each group of four floats is read as left, top, right, bottom and goes through drawRect
        // and its sort.
        for (int i = 0, len = count / 4; i < len; i++) {
            int idx = index + i * 4;
            drawRect(points[idx], points[idx + 1], points[idx + 2], points[idx + 3], brush);
        }
    }

    @Override
    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    @Override
    public void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    @Override
    public void scale(float x, float y) {
        canvas.scale(x, y);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Save and restore on the attached canvas must be balanced, because Canvas rejects restoring
     * more than was saved.
     */
    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public void drawImageSized(SizedImage image, float x, float y, float alpha) {
        BitmapBuffer buffer = (BitmapBuffer) image;
        Bitmap bitmap = buffer.bitmap;
        Rect rect = buffer.bounds;
        paint.setAlpha(ColorUtils.toAlpha(alpha));
        // The destination has the image's own size at (x, y), so the bitmap is drawn unscaled.
        bounds.set(x, y, x + image.getWidth(), y + image.getHeight());
        canvas.drawBitmap(bitmap, rect, bounds, paint);
    }

    /**
     * Must be called before drawing; width and height bound drawLine's culling and are what
     * getWidth and getHeight report.
     */
    public void attach(Canvas canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
    }

    /**
     * The canvas comes from attach and is not created here, so there is nothing to release.
     */
    @Override
    public void dispose() {
    }
}
