package lib.chart.drawing.model;

import chart.render.model.StrokeEffect;
import chart.render.model.VectorPen;

/**
 * A pen that strokes lines with a brush; painted line by line (PenLinePainter) rather than as a vector
 * stroke.
 */
public class BrushPen extends VectorPen {
    public BrushPen(StrokeEffect brush, boolean antialias, float width, float[] dashPattern) {
        super(brush, antialias, width, dashPattern);
    }
}
