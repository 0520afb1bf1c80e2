/*
 * Root of drawing styles, each of which reports whether drawing with it would show anything.
 */
package chart.render.model;

public abstract class Brush {
    public abstract boolean isVisible();
}
