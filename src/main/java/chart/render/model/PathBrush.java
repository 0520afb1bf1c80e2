/*
 * A vertical gradient over a list of colours. apply spans a LinearGradient from the top of the box
 * to its bottom with no position array, which spaces the colours evenly. A single colour falls
 * back to a plain fill with no shader.
 */
package chart.render.model;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

/**
 * Fills top to bottom through the given colours, evenly spaced.
 */
public class PathBrush extends StrokeEffect {
    public final int[] colors;

    public PathBrush(int... colors) {
        // The array is kept as passed in, and equals and hashCode read its contents, so changing
        // it later changes how this brush compares.
        this.colors = colors;
    }

    @Override
    public boolean isVisible() {
        // Visible if any colour has alpha above 0; an empty array gives false.
        for (int color : colors) {
            if (Color.alpha(color) > 0) return true;
        }
        return false;
    }

    @Override
    public void apply(Paint paint, int x, int y, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        // A LinearGradient with a colour array needs at least two colours, so one colour is set
        // directly. With three colours, the stops fall at 0, 0.5 and 1 of the height.
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new LinearGradient(x, y, x, y + height, colors, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && Arrays.equals(colors, ((PathBrush) o).colors));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(colors);
    }
}
