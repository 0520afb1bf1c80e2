/*
 * A two-colour linear gradient whose endpoints are fractions of the box being filled. apply turns
 * them into pixels on each call from the x, y, width and height it receives, so one brush fits
 * boxes of any size. It counts as visible if either colour has alpha above 0.
 */
package chart.render.model;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

/**
 * A linear gradient between two colours. The start and end points are fractions (0..1) of the box
 * being filled.
 */
public class RectBrush extends StrokeEffect {
    public final int[] colors;
    private final float x0, y0, x1, y1;

    public RectBrush(float x0, float y0, float x1, float y1, int startColor, int endColor) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.colors = new int[]{startColor, endColor};
    }

    @Override
    public boolean isVisible() {
        return Color.alpha(colors[0]) > 0 || Color.alpha(colors[1]) > 0;
    }

    @Override
    public void apply(Paint paint, int x, int y, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        // Example: x0=0, y0=0, x1=1, y1=0 on a box at (10, 20) that is 100 by 50 runs from (10,
        // 20) to (110, 20), a left-to-right gradient. CLAMP extends the end colours beyond the
        // endpoints.
        paint.setShader(new LinearGradient(x + x0 * width, y + y0 * height, x + x1 * width, y + y1 * height,
                colors[0], colors[1], Shader.TileMode.CLAMP));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RectBrush that = (RectBrush) o;
        return x0 == that.x0 && y0 == that.y0 && x1 == that.x1 && y1 == that.y1 && Arrays.equals(colors, that.colors);
    }

    @Override
    public int hashCode() {
        // The four fractions are folded into one weighted sum, so brushes with different fractions
        // can share a hash; equals still compares each field.
        return 31 * Arrays.hashCode(colors) + Float.floatToIntBits(x0 + 3 * y0 + 5 * x1 + 7 * y1);
    }
}
