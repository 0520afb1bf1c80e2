/*
 * Shared instances of each draw operation; the operations hold no state, so one instance of each
 * can serve all callers.
 */
package chart.render.model;

public class DrawOps {
    public static final DrawOp RECTS = new RectOp();
    public static final DrawOp POLYLINE = new PolylineOp();
    public static final DrawOp LINE_STRIP = new LineStripOp();
    public static final DrawOp PATH = new PathOp();
    public static final DrawOp SEGMENTS = new SegmentOp();
}
