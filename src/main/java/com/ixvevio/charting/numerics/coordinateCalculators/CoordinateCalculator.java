package com.ixvevio.charting.numerics.coordinateCalculators;

/**
 * Maps data values of one axis to pixels along that axis and back, linearly over the visible
 * range. X pixels grow with the value; Y pixels are flipped, so the visible maximum is at pixel 0.
 */
public final class CoordinateCalculator {
    private final double visibleMin;
    private final double visibleMax;
    private final float length;
    private final boolean xAxis;
    private final boolean category;
    private double pixelsPerUnit;

    public CoordinateCalculator(double visibleMin, double visibleMax, float length, boolean xAxis, boolean category) {
        this.visibleMin = visibleMin;
        this.visibleMax = visibleMax;
        this.length = length;
        this.xAxis = xAxis;
        this.category = category;
        updateScale();
    }

    /**
     * Recomputes the pixels per data unit from the visible range and the length.
     */
    public void updateScale() {
        final double span = visibleMax - visibleMin;
        pixelsPerUnit = span != 0 ? length / span : 0;
    }

    public float toPixel(double value) {
        final double offset = (value - visibleMin) * pixelsPerUnit;
        return (float) (xAxis ? offset : length - offset);
    }

    public void toPixels(double[] values, float[] pixels, int count) {
        for (int i = 0; i < count; i++) {
            pixels[i] = toPixel(values[i]);
        }
    }

    public double fromPixel(double pixel) {
        final double offset = xAxis ? pixel : length - pixel;
        return pixelsPerUnit != 0 ? visibleMin + offset / pixelsPerUnit : visibleMin;
    }

    public double getVisibleMin() {
        return visibleMin;
    }

    public double getVisibleMax() {
        return visibleMax;
    }

    /**
     * Length of the axis in pixels.
     */
    public float getLength() {
        return length;
    }

    public boolean isXAxis() {
        return xAxis;
    }

    /**
     * Category axes count in point indices, not data values.
     */
    public boolean isCategory() {
        return category;
    }

    /**
     * The mapping here is linear.
     */
    public boolean isLogarithmic() {
        return false;
    }
}
