/*
 * Turns abstract brush and pen descriptions into Android painter objects and bitmap targets for
 * RenderFactoryBase. createBrush and createPen test the description against each supported type in
 * turn, and the first match builds its painter. A description with no match throws. Render targets
 * and images are both backed by BitmapBuffer.
 */
package chart.android.render;

import android.graphics.Bitmap;
import android.graphics.RectF;

import chart.render.model.BitmapBrush;
import chart.render.model.BitmapFill;
import lib.chart.drawing.model.BrushPen;
import chart.render.model.FillableBrush;
import chart.render.model.GradientBrush;
import chart.render.model.ImageTarget;
import chart.render.model.PathBrush;
import chart.render.model.Pen;
import chart.render.model.RectBrush;
import chart.render.model.RenderFactoryBase;
import chart.render.model.RenderMode;
import chart.render.model.RenderTarget;
import chart.render.model.SolidBrush;
import chart.render.model.StrokeEffect;
import chart.render.model.StrokePen;
import chart.render.model.VectorPen;

final class PainterFactory extends RenderFactoryBase {

    @Override
    public RenderTarget createTarget(int width, int height) {
        return new BitmapBuffer(width, height);
    }

    @Override
    public ImageTarget createImage(Bitmap source, RectF textArea) {
        return new BitmapBuffer(source, textArea);
    }

    @Override
    protected FillableBrush createBrush(StrokeEffect brush, RenderMode drawMode, float bucketId) {

        // For the two ShapePainter subclasses, bucketId is passed as their strokeWidth parameter,
        // which ShapePainter turns into the paint's alpha.
        if (brush instanceof GradientBrush)
            return new SolidPen((GradientBrush)brush, bucketId, drawMode);

        if (brush instanceof RectBrush)
            return new PathPainter((RectBrush)brush, bucketId, drawMode);

        if (brush instanceof PathBrush)
            return new PathFilledPainter((PathBrush)brush, bucketId, drawMode);

        if (brush instanceof BitmapBrush)
            return new TexturePen((BitmapBrush)brush, bucketId, drawMode);

        // Brush types with no branch fail with IllegalArgumentException, while pen types with no
        // branch below fail with UnsupportedOperationException.
        throw new IllegalArgumentException("Unsupported brush style");
    }

    @Override
    protected StrokePen createPen(Pen pen, float width) {
        if (pen instanceof SolidBrush)
            return new SolidFill((SolidBrush)pen, width);

        // BrushPen and VectorPen both become StrokePainter subclasses that apply the pen's brush
        // again before each draw.
        if (pen instanceof BrushPen)
            return new PenLinePainter((BrushPen)pen, width);

        if (pen instanceof VectorPen)
            return new VectorStrokePainter((VectorPen)pen, width);

        if (pen instanceof BitmapFill)
            return new OutlinePen((BitmapFill)pen, width);

        throw new UnsupportedOperationException("Unsupported pen style");
    }
}
