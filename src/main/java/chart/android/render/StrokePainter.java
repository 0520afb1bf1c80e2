/*
 * Base for line painters: it sets up the Paint from a Pen once, then draws segments, rectangles
 * and polylines through one of two strategies. The constructor prepares the pen, copies it into
 * the Paint and sets alpha from the float width. Dashed pens get a Path-based strategy and all
 * others a Canvas.drawLines one. Each public draw call first lets the subclass refresh the paint
 * through preparePaint, then passes the coordinates to the strategy, which draws with the same
 * Paint instance.
 */
package chart.android.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import chart.render.model.Pen;
import chart.render.model.StrokeEffect;
import chart.render.model.StrokePen;
import chart.render.util.ColorUtils;

abstract class StrokePainter<T extends Pen> extends PaintHolder implements StrokePen {

    protected final float strokeWidth;
    protected final T pen;

    /**
     * Fixed at construction, so changing a pen's dash pattern later does not switch strategies.
     */
    private final StrokeStrategy strategy;

    StrokePainter(T pen, float strokeWidth) {
        this.pen = pen;
        this.strokeWidth = strokeWidth;
        // A pattern counts only when it is non-null and has at least two entries; a one-entry
        // pattern uses drawLines.
        boolean shouldDraw = pen.dashPattern != null && pen.dashPattern.length >= 2;

        pen.prepare();

        pen.applyTo(paint);
        // Set after applyTo, so this alpha overrides any alpha that applyTo left on the paint.
        paint.setAlpha(ColorUtils.toAlpha(strokeWidth));

        // pens with a dash pattern are stroked through a Path
        strategy = shouldDraw ? new PathStrategy(paint) : new LinesStrategy(paint);
    }

    protected static void applyBrush(Paint paint, Canvas canvas, StrokeEffect brush) {
        // The brush spans the whole canvas, from 0,0 to its width and height.
        brush.apply(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

    @Override
    public final float getStrokeWidth() {
        // Reports the pen's own width, not the strokeWidth field used for alpha and equality.
        return pen.width;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        @SuppressWarnings("unchecked")
        StrokePainter<T> that = (StrokePainter<T>)obj;

        // Equality uses only strokeWidth and pen; the strategy follows from the pen and is not
        // compared.
        return Float.compare(that.strokeWidth, strokeWidth) == 0 && pen.equals(that.pen);
    }

    public final void drawLineSegments(Canvas canvas, float[] coords, int startIndex, int length) {
        // preparePaint runs before every draw, so the brush matches the current canvas size.
        preparePaint(canvas);
        strategy.strokeSegments(canvas, coords, startIndex, length);
    }

    @Override
    public int hashCode() {
        int result = pen.hashCode();
        result = 31 * result + (strokeWidth != +0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        return result;
    }

    @Override
    public final int getColor() {
        return pen.getColor();
    }

    public final void drawRectangle(Canvas canvas, float left, float top, float right, float bottom) {
        preparePaint(canvas);
        strategy.strokeRect(canvas, left, top, right, bottom);
    }

    public final void drawPolyline(Canvas canvas, float[] coords, int offset, int length) {
        preparePaint(canvas);
        strategy.strokePolyline(canvas, coords, offset, length);
    }

    @Override
    public final boolean isAntiAlias() {
        // The pen's enabled flag serves as the anti-alias setting.
        return pen.enabled;
    }

    @Override
    public void dispose() {
    }

    protected abstract void preparePaint(Canvas canvas);

    /**
     * Each strategy draws with the painter's own Paint, passed in at construction, so changes made
     * by preparePaint reach it.
     */
    private abstract static class StrokeStrategy {

        protected final Paint paint;

        StrokeStrategy(Paint paint) {
            this.paint = paint;
        }

        abstract void strokeSegments(Canvas canvas, float[] coords, int offset, int length);

        abstract void strokeRect(Canvas canvas, float left, float top, float right, float bottom);

        abstract void strokePolyline(Canvas canvas, float[] coords, int offset, int length);
    }

    private static final class LinesStrategy extends StrokeStrategy {

        LinesStrategy(Paint paint) {
            super(paint);
        }

        @Override
        final void strokeSegments(Canvas canvas, float[] coords, int offset, int length) {
            // length counts floats, four per segment, as Canvas.drawLines expects.
            canvas.drawLines(coords, offset, length, paint);
        }

        @Override
        final void strokeRect(Canvas canvas, float left, float top, float right, float bottom) {
            canvas.drawRect(left, top, right, bottom, paint);
        }

        @Override
        final void strokePolyline(Canvas canvas, float[] coords, int offset, int length) {
            // A polyline is drawn as two interleaved drawLines calls: from offset they give p0-p1,
            // p2-p3 and so on, and from offset+2 they give p1-p2, p3-p4. With 4 points (length 8)
            // the calls take 8 floats and then 4, giving p0-p1, p2-p3 and p1-p2.
            if (length % 4 == 0) {
                canvas.drawLines(coords, offset, length, paint);
                canvas.drawLines(coords, offset + 2, length - 4, paint);
            }
            else {
                // With an odd point count, such as 3 points (length 6), each call takes 4 floats:
                // first p0-p1, then p1-p2.
                canvas.drawLines(coords, offset, length - 2, paint);
                canvas.drawLines(coords, offset + 2, length - 2, paint);
            }
        }
    }

    private static final class PathStrategy extends StrokeStrategy {
        /**
         * One Path is reused by every call and rewound after each draw, which empties it but keeps
         * its storage.
         */
        private final Path path = new Path();

        PathStrategy(Paint paint) {
            super(paint);
        }

        @Override
        final void strokeSegments(Canvas canvas, float[] coords, int offset, int length) {
            // Only whole segments are drawn; floats left over beyond a multiple of four are
            // ignored.
            int linesCount = length / 4;
            int i = offset;

            // offset is reused as the loop counter while i walks the coordinates; Java evaluates
            // the two coords[i++] arguments left to right, so x comes before y.
            for (offset = 0; offset < linesCount; offset++) {
                path.moveTo(coords[i++], coords[i++]);
                path.lineTo(coords[i++], coords[i++]);
            }

            canvas.drawPath(path, paint);
            path.rewind();
        }

        @Override
        final void strokeRect(Canvas canvas, float left, float top, float right, float bottom) {
            path.addRect(left, top, right, bottom, Path.Direction.CW);
            canvas.drawPath(path, paint);
            path.rewind();
        }

        @Override
        final void strokePolyline(Canvas canvas, float[] coords, int offset, int length) {
            int i = offset;
            // The first point starts the path and each later pair adds a connected segment, so 3
            // points (length 6) give two lineTo calls.
            path.moveTo(coords[i++], coords[i++]);
            int linesCount = length / 2;

            for (offset = 1; offset < linesCount; offset++)
                path.lineTo(coords[i++], coords[i++]);

            canvas.drawPath(path, paint);
            path.rewind();
        }
    }
}
