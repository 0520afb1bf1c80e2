/*
 * A solid-colour fill. apply clears any shader left on the paint, sets the fill style and the
 * colour, and ignores the box it is given. The brush counts as visible only when the colour's
 * alpha is above 0.
 */
package chart.render.model;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Fills with one colour.
 */
public class GradientBrush extends StrokeEffect {
    public final int color;

    public GradientBrush(int color) {
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        return Color.alpha(color) > 0;
    }

    @Override
    public void apply(Paint paint, int x, int y, int width, int height) {
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash depend on the colour alone, so brushes with the same ARGB value
        // are interchangeable as keys.
        return this == o || (o != null && getClass() == o.getClass() && color == ((GradientBrush) o).color);
    }

    @Override
    public int hashCode() {
        return color;
    }
}
