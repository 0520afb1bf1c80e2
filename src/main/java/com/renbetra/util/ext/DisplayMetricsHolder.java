package com.renbetra.util.ext;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.c0.d.m_2;

/**
 * Caches DisplayMetrics process-wide in a static field.
 */
final class DisplayMetricsHolder {
    public static final DisplayMetricsHolder INSTANCE;

    private static DisplayMetrics displayMetrics;

    private DisplayMetricsHolder() {
    }

    public final DisplayMetrics getDisplayMetrics(Resources resources) {
        m_2.g(resources, "resources");
        // Only the first call's Resources is read. Later calls ignore their argument and return
        // that same object.
        if (displayMetrics == null) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            m_2.f(metrics, "resources.displayMetrics");
            displayMetrics = metrics;
        }
        DisplayMetrics displayMetrics1 = displayMetrics;
        if (displayMetrics1 != null) {
            return displayMetrics1;
        } else {
            m_2.v("displayMetrics");
            throw null;
        }
    }

    static {
        DisplayMetricsHolder displayMetricsHolder = new DisplayMetricsHolder();
        INSTANCE = displayMetricsHolder;

    }
}
