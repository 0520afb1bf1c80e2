/*
 * An UpdateMarker built from an Android Context; its constructor looks up the context's Resources
 * and then their DisplayMetrics.
 */
package chart.update;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayInfo implements UpdateMarker {

    public DisplayInfo(Context context) {
        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
    }
}
