/*
 * Collects a text size, its unit and a colour, and only converts the size to pixels with the
 * display metrics when build is called; until set, the size is 12 sp and the colour is 0.
 */
package chart.builders.base;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import chart.render.model.TextStyle;

/**
 * Builds a text style whose size is given in any TypedValue unit.
 */
public class TextStyleBuilder {
    private final DisplayMetrics metrics;
    private float size = 12f;
    private int unit = TypedValue.COMPLEX_UNIT_SP;
    private int color;

    public TextStyleBuilder(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public TextStyleBuilder setSize(float size, int unit) {
        this.size = size;
        this.unit = unit;
        return this;
    }

    public TextStyleBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public TextStyle build() {
        // The conversion runs at build time, so a later setSize changes only styles built after
        // it. With COMPLEX_UNIT_PX the size passes through unchanged; with COMPLEX_UNIT_DIP and a
        // density of 2, a size of 12 becomes 24 pixels.
        return new TextStyle(TypedValue.applyDimension(unit, size, metrics), color);
    }
}
