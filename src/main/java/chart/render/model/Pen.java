package chart.render.model;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * A line style: antialiasing, width in pixels and an optional dash pattern of on/off lengths.
 */
public abstract class Pen extends Brush {
    public final boolean enabled;
    public final float width;
    public float[] dashPattern;
    private DashPathEffect dashEffect;

    protected Pen(boolean antialias, float width, float[] dashPattern) {
        this.enabled = antialias;
        this.width = width;
        this.dashPattern = dashPattern;
    }

    public abstract int getColor();

    /**
     * A pen of zero width draws nothing.
     */
    @Override
    public boolean isVisible() {
        return width > 0;
    }

    /**
     * Builds the dash effect; a pattern needs at least one on and one off length.
     */
    public void prepare() {
        dashEffect = dashPattern != null && dashPattern.length >= 2 ? new DashPathEffect(dashPattern, 0) : null;
    }

    public void applyTo(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(enabled);
        paint.setStrokeWidth(width);
        paint.setColor(getColor());
        paint.setPathEffect(dashEffect);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pen pen = (Pen) o;
        return enabled == pen.enabled && Float.compare(pen.width, width) == 0 && Arrays.equals(dashPattern, pen.dashPattern);
    }

    @Override
    public int hashCode() {
        int result = enabled ? 1 : 0;
        result = 31 * result + Float.floatToIntBits(width);
        return 31 * result + Arrays.hashCode(dashPattern);
    }
}
