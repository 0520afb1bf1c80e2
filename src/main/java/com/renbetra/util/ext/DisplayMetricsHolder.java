/*
 * Process-wide holder that lazily caches a DisplayMetrics object. The first getDisplayMetrics call
 * stores the metrics of the Resources it receives. Later calls return that stored object and
 * ignore their argument, so every caller sees the metrics read first. The static initializer
 * creates the single INSTANCE used by ContextExtensionsKt.
 */
package com.renbetra.util.ext;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

final class DisplayMetricsHolder {
    public static final DisplayMetricsHolder INSTANCE;

    private static DisplayMetrics displayMetrics;

    private DisplayMetricsHolder() {
    }

    public final DisplayMetrics getDisplayMetrics(Resources resources) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        if (displayMetrics == null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            Intrinsics.checkNotNullExpressionValue(metrics, "resources.displayMetrics");
            displayMetrics = metrics;
        }
        DisplayMetrics displayMetrics1 = displayMetrics;
        if (displayMetrics1 != null) {
            return displayMetrics1;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("displayMetrics");
            throw null;
        }
    }

    static {
        DisplayMetricsHolder displayMetricsHolder = new DisplayMetricsHolder();
        INSTANCE = displayMetricsHolder;

    }
}
