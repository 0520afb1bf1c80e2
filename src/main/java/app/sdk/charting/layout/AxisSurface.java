package app.sdk.charting.layout;

/**
 * A surface with a laid-out size in pixels.
 */
public interface AxisSurface {
    int getLayoutWidth();

    int getLayoutHeight();
}
