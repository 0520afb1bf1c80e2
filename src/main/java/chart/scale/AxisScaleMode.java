/*
 * Lists the ways an axis scale can be set; no behaviour is attached here.
 */
package chart.scale;

public enum AxisScaleMode {
    None,
    MinMax,
    Mid,
    Max,
    Min,
    Auto,
    Cluster2D,
    MinMaxWithUnevenSpacing
}
