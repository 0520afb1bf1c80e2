/*
 * View helpers that mostly fetch the view's Context and delegate to ContextExtensionsKt for
 * colors, drawables and dp or sp conversion, so their results match the Context versions. The rest
 * set visibility directly or format a string resource with the given arguments.
 */
package com.renbetra.util.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ViewExtensionsKt {

    public static final int getColor(View color, int res) {
        Intrinsics.checkNotNullParameter(color, "$this$color");
        Context context = color.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return ContextExtensionsKt.getColor(context, res);
    }

    public static final int dpToPx(View dpToPx, int dp) {
        Intrinsics.checkNotNullParameter(dpToPx, "$this$dpToPx");
        Context context = dpToPx.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Same truncation as the Context version: 3 dp at density 1.5 returns 4.
        return ContextExtensionsKt.dpToPx(context, dp);
    }

    public static final float dpToPxFloat(View dpToPxFloat, int dp) {
        Intrinsics.checkNotNullParameter(dpToPxFloat, "$this$dpToPxF");
        Context context = dpToPxFloat.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return ContextExtensionsKt.dpToPxFloat(context, dp);
    }

    public static final Drawable getDrawable(View drawable, int res) {
        Intrinsics.checkNotNullParameter(drawable, "$this$drawable");
        Context context = drawable.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        return ContextExtensionsKt.getDrawable(context, res);
    }

    public static final void hide(View hide) {
        Intrinsics.checkNotNullParameter(hide, "$this$hide");
        // 8 is View.GONE, so the view is hidden and also takes no layout space; show sets 0,
        // View.VISIBLE.
        hide.setVisibility(8);
    }

    public static final void show(View show) {
        Intrinsics.checkNotNullParameter(show, "$this$show");
        show.setVisibility(0);
    }

    public static final float spToPx(View receiver, int sp) {
        Intrinsics.checkNotNullParameter(receiver, "$this$spToPx");
        Context context = receiver.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The int sp is widened to float before conversion, so the result scales with the user's
        // font size setting.
        return ContextExtensionsKt.spToPx(context, sp);
    }

    public static final String getString(View string, int stringRes, Object... formatArgs) {
        Intrinsics.checkNotNullParameter(string, "$this$string");
        Intrinsics.checkNotNullParameter(formatArgs, "formatArgs");
        // The varargs array is copied and spread into getString, which formats the resource text
        // with these arguments.
        String text = string.getContext().getString(stringRes, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(text, "context.getString(stringRes, *formatArgs)");
        return text;
    }

    public static final void toggle(View toggle, boolean enabled) {
        Intrinsics.checkNotNullParameter(toggle, "$this$toggle");
        // False gives GONE rather than INVISIBLE, so toggling off also frees the view's layout
        // space.
        int visibility = enabled ? 0 : 8;
        toggle.setVisibility(visibility);
    }
}
