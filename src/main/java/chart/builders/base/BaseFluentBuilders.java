package chart.builders.base;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Holds what builders need: the context elements are made with, and its display metrics.
 */
public abstract class BaseFluentBuilders {
    protected final Context context;
    protected final DisplayMetrics metrics;

    protected BaseFluentBuilders(Context context) {
        this.context = context;
        this.metrics = context.getResources().getDisplayMetrics();
    }
}
