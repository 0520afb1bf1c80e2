package charting;

/**
 * How a pan treats the data extents of an axis.
 */
public enum AxisMode {
    /**
     * The visible range may not pass the axis's visible range limit.
     */
    ClipAtExtents
}
