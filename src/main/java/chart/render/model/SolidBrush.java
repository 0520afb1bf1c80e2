/*
 * A pen with one color. Equality and hash add the color to the Pen fields, so equal brushes give
 * equal cache keys.
 */
package chart.render.model;

import android.graphics.Color;

import chart.render.util.ColorUtils;

public class SolidBrush extends Pen {
    /**
     * Shared opaque black with width 1, no antialiasing and null intervals.
     */
    public static final SolidBrush BLACK = new SolidBrush(Color.BLACK, false, 1f, null);
    public final int color;

    public SolidBrush(int color, boolean antialias, float width, float[] intervals) {
        super(antialias, width, intervals);
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        // A color with alpha 0 makes the brush invisible, whatever its width.
        return super.isVisible() && ColorUtils.alphaOf(color) > 0;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SolidBrush.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SolidBrush brush = (SolidBrush) o;
        return color == brush.color;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + color;
    }
}
