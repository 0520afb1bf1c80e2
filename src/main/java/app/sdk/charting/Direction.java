package app.sdk.charting;

/**
 * Which screen directions a drag, resize or pan may move in.
 */
public enum Direction {
    XDirection,
    YDirection,
    XyDirection
}
