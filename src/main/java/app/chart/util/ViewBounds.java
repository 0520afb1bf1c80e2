/*
 * Hit-tests points and maps one view's rectangle into another's coordinates using window positions
 * from getLocationInWindow. The HitTestable overloads pass their getView result to the View
 * versions.
 */
package app.chart.util;

import android.graphics.RectF;
import android.view.View;
import app.core.lifecycle.HitTestable;

/**
 * Utility class for computing view bounds.
 */
public final class ViewBounds {
  public static boolean computeRelativeBounds(View view, View relativeTo, RectF output) {
    int loc1[] = new int[2];
    view.getLocationInWindow(loc1);

    int loc2[] = new int[2];
    relativeTo.getLocationInWindow(loc2);

    // The offset is the difference of the two window positions: view at (120, 300) and relativeTo
    // at (20, 100) give left 100 and top 200.
    int left = loc1[0] - loc2[0];
    int top = loc1[1] - loc2[1];
    output.set(left, top, left + view.getWidth(), top + view.getHeight());
    return true;
  }

  public static boolean computeRelativeBounds(View view, HitTestable relativeTo, RectF output) {
    return computeRelativeBounds(view, relativeTo.getView(), output);
  }

  /**
   * The point is in the view's own coordinates, and the right and bottom edges are excluded.
   */
  public static boolean containsPoint(View view, float x, float y) {
    return x >= 0 && x < view.getWidth() && y >= 0 && y < view.getHeight();
  }

  public static boolean containsPointRelativeTo(View self, float x, float y, View other) {
    int loc[] = new int[2];
    other.getLocationInWindow(loc);

    // Moving the point from other's coordinates into window coordinates lets it be compared with
    // self's window rectangle, and loc is then reused for self.
    x += loc[0];
    y += loc[1];

    self.getLocationInWindow(loc);

    final int selfLeft = loc[0];
    final int selfTop = loc[1];
    final int selfRight = selfLeft + self.getWidth();
    final int selfBottom = selfTop + self.getHeight();

    return x >= selfLeft && x < selfRight && y >= selfTop && y < selfBottom;
  }

  public static boolean containsPointRelativeTo(View self, float x, float y, HitTestable other) {
    return containsPointRelativeTo(self, x, y, other.getView());
  }
}
