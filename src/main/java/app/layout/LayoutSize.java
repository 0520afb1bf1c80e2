package app.layout;

/**
 * Room in pixels that the axes of a layout ask for on each side, and their largest extents.
 */
public final class LayoutSize {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int horizontal;
    public int maxWidth;
    public int maxHeight;
}
