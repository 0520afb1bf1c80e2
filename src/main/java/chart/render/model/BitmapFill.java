/*
 * A pen whose fill comes from a bitmap brush. Its color is the bitmap's top-left pixel, and it is
 * visible only when both the pen settings and the brush are. Equality and hash combine the Pen
 * fields with the brush.
 */
package chart.render.model;

public class BitmapFill extends Pen {
    public BitmapBrush bitmapBrush;

    @Override
    public boolean isVisible() {
        return super.isVisible() && bitmapBrush.isVisible();
    }

    @Override
    public int getColor() {
        return bitmapBrush.getPixel();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BitmapFill.class != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BitmapFill that = (BitmapFill) o;
        return bitmapBrush.equals(that.bitmapBrush);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + bitmapBrush.hashCode();
    }

    /**
     * The Pen settings are no antialiasing, width 0 and null intervals; bitmapBrush must be set
     * before use.
     */
    protected BitmapFill() {
        super(false, 0f, null);
    }
}
