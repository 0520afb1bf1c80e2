/*
 * Context helpers for resources, posting callbacks and unit conversion. Colors and drawables go
 * through ContextCompat, and callbacks are wrapped in CallbackRunnable and posted to a new
 * Handler. The dp conversions read density from DisplayMetricsHolder, which keeps the first
 * DisplayMetrics it sees, while pxToDp and spToPx read the Context's current metrics on each call.
 */
package com.renbetra.util.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ContextExtensionsKt {
    public static final int getColor(Context color, int res) {
        Intrinsics.checkNotNullParameter(color, "$this$color");
        return androidx.core.content.ContextCompat.getColor(color, res);
    }

    public static final void postOnUiThread(kotlin.jvm.functions.Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The no-argument Handler binds to the calling thread's Looper, so the callback runs on
        // whichever thread calls this, and a thread without a Looper throws.
        new Handler().post(new CallbackRunnable(callback));
    }

    public static final void postDelayed(kotlin.jvm.functions.Function0<Unit> callback, long delay) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The delay is in milliseconds, counted from this call, and the callback is posted to the
        // calling thread's Looper, as in postOnUiThread.
        new Handler().postDelayed(new CallbackRunnable(callback), delay);
    }

    public static final int dpToPx(Context dpToPx, int dp) {
        Intrinsics.checkNotNullParameter(dpToPx, "$this$dpToPx");
        // The cast truncates toward zero: at density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) dpToPxFloat(dpToPx, dp);

    }

    public static final float dpToPxFloat(Context dpToPxF, int dp) {
        Intrinsics.checkNotNullParameter(dpToPxF, "$this$dpToPxF");
        DisplayMetricsHolder displayMetricsHolder = DisplayMetricsHolder.INSTANCE;
        Resources resources = dpToPxF.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // The scale is the logical density. For example, density 2.0 means 16 dp returns
        // 32.0.
        float density = displayMetricsHolder.getDisplayMetrics(resources).density;
        return dp * density;
    }

    public static final Drawable getDrawable(Context drawable, int res) {
        Intrinsics.checkNotNullParameter(drawable, "$this$drawable");
        return androidx.core.content.ContextCompat.getDrawable(drawable, res);
    }

    public static final int pxToDp(Context receiver, float px) {
        Intrinsics.checkNotNullParameter(receiver, "$this$pxToDp");
        Resources resources = receiver.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "this.resources");
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Adding 0.5 before the cast rounds positive input to the nearest integer: 10 px at
        // density 1.5 is 6.67, plus 0.5 is 7.17, so 7.
        return (int) (px / metrics.density + 0.5f);
    }

    public static final float spToPx(Context receiver, float sp) {
        Intrinsics.checkNotNullParameter(receiver, "$this$spToPx");
        Resources resources = receiver.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}
