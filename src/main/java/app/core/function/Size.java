/*
 * Immutable pair of int width and height with value equality, plus shared ZERO and ONE instances
 * and checks against them.
 */
package app.core.function;

public final class Size {

    public static final Size ZERO = new Size(0, 0);
    public static final Size ONE = new Size(1, 1);

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public boolean isZero() {
        // Compares fields rather than identity, so any Size(0, 0) counts as zero, not just the
        // ZERO constant.
        return width == ZERO.width && height == ZERO.height;
    }

    public boolean isOne() {
        return width == ONE.width && height == ONE.height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || Size.class != obj.getClass())
            return false;

        Size item = (Size)obj;
        return height == item.height && width == item.width;
    }

    @Override
    public int hashCode() {
        // Example: Size(2, 3) hashes to 31 * 2 + 3 = 65.
        int result = width;
        result = 31 * result + height;
        return result;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
