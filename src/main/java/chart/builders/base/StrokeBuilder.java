/*
 * Collects a color, a thickness and an anti-alias flag, and turns them into a SolidBrush on build.
 * The thickness is converted to pixels with the stored display metrics only at that moment.
 */
package chart.builders.base;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import chart.render.model.SolidBrush;

/**
 * Builders of line styles. Thickness is given in density-independent pixels.
 */
public abstract class StrokeBuilder {

    public static class SolidStrokeBuilder {
        private final DisplayMetrics metrics;
        private float thickness = 1f;
        /**
         * The default is 0, which as an ARGB int is fully transparent.
         */
        private int color;
        private boolean antiAlias = true;

        public SolidStrokeBuilder(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        public SolidStrokeBuilder setThickness(float thickness) {
            this.thickness = thickness;
            return this;
        }

        public SolidStrokeBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public SolidStrokeBuilder setAntiAlias(boolean antiAlias) {
            this.antiAlias = antiAlias;
            return this;
        }

        public SolidBrush build() {
            // With the default thickness of 1 on a screen of density 3, the brush is 3 pixels
            // wide.
            return new SolidBrush(color, antiAlias, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thickness, metrics), null);
        }
    }
}
