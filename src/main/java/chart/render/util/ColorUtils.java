package chart.render.util;

import android.graphics.Color;

/**
 * Alpha helpers for ARGB colour ints. Opacity is a float from 0 to 1.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int alphaOf(int color) {
        return Color.alpha(color);
    }

    /**
     * 0..1 to 0..255, clamped. For example, 0.5 gives 128.
     */
    public static int toAlpha(float opacity) {
        return Math.max(0, Math.min(255, Math.round(opacity * 255f)));
    }

    /**
     * Scales the colour's own alpha by opacity.
     */
    public static int applyAlpha(int color, float opacity) {
        final int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity)));
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
