package app.sdk.core.framework;

/**
 * A layer drawn above the chart for selection outlines and grips.
 */
public interface AdornerLayer {
    void postInvalidate();
}
