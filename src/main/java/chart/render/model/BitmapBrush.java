/*
 * A brush that paints with a bitmap stretched to a given rectangle; apply installs a clamped
 * bitmap shader on the paint. Equality and hash depend on the bitmap alone.
 */
package chart.render.model;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class BitmapBrush extends StrokeEffect {
    public Bitmap bitmap;
    private Matrix matrix = new Matrix();

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void apply(Paint paint, int left, int top, int width, int height) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float srcWidth = bitmap.getWidth();
        float srcHeight = bitmap.getHeight();
        // The scale stretches the whole bitmap to the rectangle and the translation then moves it.
        // A 10x20 bitmap placed into 100x40 at (5,5) is scaled by 10 and 2, so its corners land at
        // (5,5) and (105,45); outside that area, clamping repeats the edge pixels.
        matrix.setScale(width / srcWidth, height / srcHeight);
        matrix.postTranslate(left, top);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * The top-left pixel serves as the brush's single representative color.
     */
    public int getPixel() {
        return bitmap.getPixel(0, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BitmapBrush.class != o.getClass()) return false;
        BitmapBrush that = (BitmapBrush) o;
        return bitmap.equals(that.bitmap);
    }

    @Override
    public int hashCode() {
        return bitmap.hashCode();
    }
}
