/*
 * Hands out one AxisStyle per style id from a static cache. The first request for an id builds a
 * ThemedAxisStyle; every later call passes the cached instance to the StyleApplier.
 */
package chart.axis.style;

import android.content.Context;
import app.chart.visuals.DefaultThemes;

import java.util.HashMap;
import java.util.Map;

public class AxisStyleRegistry {
  public final static int DEFAULT_STYLE_ID = DefaultThemes.chartTheme;
  private final static Map<Integer, AxisStyle> styleCache;

  static {
    styleCache = new HashMap<>();
  }

  public static void applyDefault(
          final StyleApplier applier, final Context context) {
    apply(applier, DEFAULT_STYLE_ID, context);
  }

  public static void apply(
          final StyleApplier applier, final int styleId, final Context context) {
    AxisStyle style;

    if (styleCache.containsKey(styleId)) {
      style = styleCache.get(styleId);
    } else {
      // Only the context of the first call for an id is used to build the style; contexts passed
      // later for that id are ignored.
      styleCache.put(styleId, style = new ThemedAxisStyle(context, styleId));
    }

    applier.applyStyle(style);
  }

  public static AxisStyle getCachedStyle(final int styleId) {
    // Returns null for any id that apply has not built yet.
    return styleCache.get(styleId);
  }
}
