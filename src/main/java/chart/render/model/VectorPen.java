package chart.render.model;

/**
 * A pen whose stroke is painted with a brush.
 */
public class VectorPen extends Pen {
    public final StrokeEffect brush;

    public VectorPen(StrokeEffect brush, boolean antialias, float width, float[] dashPattern) {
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
        return super.equals(o) && brush.equals(((VectorPen) o).brush);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + brush.hashCode();
    }
}
