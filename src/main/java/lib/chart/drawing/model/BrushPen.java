package lib.chart.drawing.model;

import chart.render.model.GradientBrush;
import chart.render.model.Pen;
import chart.render.model.StrokeEffect;

/**
 * A pen that strokes lines with a brush.
 */
public class BrushPen extends Pen {
    public final StrokeEffect brush;

    public BrushPen(StrokeEffect brush, boolean antialias, float width, float[] dashPattern) {
        super(antialias, width, dashPattern);
        this.brush = brush;
    }

    @Override
    public boolean isVisible() {
        return super.isVisible() && brush.isVisible();
    }

    /**
     * A single-colour brush gives its colour; other brushes have none and give transparent.
     */
    @Override
    public int getColor() {
        return brush instanceof GradientBrush ? ((GradientBrush) brush).color : 0;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && brush.equals(((BrushPen) o).brush);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + brush.hashCode();
    }
}
