/*
 * Text appearance held in final fields (typeface, size, color and antialiasing), which applyTo
 * copies into a Paint. Equality compares all four fields and hashCode hashes the same four, so
 * equal styles hash alike.
 */
package chart.render.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Objects;

import chart.render.util.ColorUtils;

public class TextStyle extends Brush {
    public final Typeface typeface;
    public final float size;
    public final int color;
    public final boolean antiAlias;

    static {
        new TextStyle(16.0f, Color.BLACK);
    }

    @Override
    public boolean isVisible() {
        // Visible only when the color's alpha is above zero.
        return ColorUtils.alphaOf(color) > 0;
    }

    public TextStyle(float size, int color) {
        // Uses the platform default typeface, with antialiasing on.
        this(Typeface.DEFAULT, size, color, true);
    }

    public TextStyle(Typeface typeface, float size, int color, boolean antiAlias) {
        this.typeface = typeface;
        this.size = size;
        this.color = color;
        this.antiAlias = antiAlias;
    }

    /**
     * Only these four attributes are set; anything else on the paint is left as it was.
     */
    public void applyTo(Paint paint) {
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TextStyle.class != o.getClass()) return false;
        TextStyle textStyle = (TextStyle) o;
        // Float.compare treats 0.0 and -0.0 as different sizes and NaN as equal to itself.
        return Float.compare(textStyle.size, size) == 0 &&
                color == textStyle.color &&
                antiAlias == textStyle.antiAlias &&
                typeface.equals(textStyle.typeface);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeface, size, color, antiAlias);
    }
}
