package com.renbetra.util.ext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Arrays;

import kotlin.c0.d.m_2;

/**
 * View helpers that delegate to the Context versions through the view's own context.
 */
public final class ViewExtensionsKt {

    public static final int getColor(View color, int res) {
        m_2.g(color, "$this$color");
        Context context = color.getContext();
        m_2.f(context, "context");
        return ContextExtensionsKt.getColor(context, res);
    }

    public static final int dpToPx(View dpToPx, int dp) {
        m_2.g(dpToPx, "$this$dpToPx");
        Context context = dpToPx.getContext();
        m_2.f(context, "context");
        return ContextExtensionsKt.dpToPx(context, dp);
    }

    public static final float dpToPxFloat(View dpToPxFloat, int dp) {
        m_2.g(dpToPxFloat, "$this$dpToPxF");
        Context context = dpToPxFloat.getContext();
        m_2.f(context, "context");
        return ContextExtensionsKt.dpToPxFloat(context, dp);
    }

    public static final Drawable getDrawable(View drawable, int res) {
        m_2.g(drawable, "$this$drawable");
        Context context = drawable.getContext();
        m_2.f(context, "context");
        return ContextExtensionsKt.getDrawable(context, res);
    }

    public static final void hide(View hide) {
        m_2.g(hide, "$this$hide");
        // 8 is View.GONE, so the view also gives up its layout space.
        hide.setVisibility(8);
    }

    public static final void show(View show) {
        m_2.g(show, "$this$show");
        // 0 is View.VISIBLE.
        show.setVisibility(0);
    }

    public static final float spToPx(View receiver, int sp) {
        m_2.g(receiver, "$this$spToPx");
        Context context = receiver.getContext();
        m_2.f(context, "context");
        return ContextExtensionsKt.spToPx(context, sp);
    }

    public static final String getString2(View string, int stringRes, Object... formatArgs) {
        m_2.g(string, "$this$string");
        m_2.g(formatArgs, "formatArgs");
        // Passes a copy of formatArgs as the varargs of Context.getString.
        String text = string.getContext().getString(stringRes, Arrays.copyOf(formatArgs, formatArgs.length));
        m_2.f(text, "context.getString(stringRes, *formatArgs)");
        return text;
    }

    public static final void toggle(View toggle, boolean enabled) {
        m_2.g(toggle, "$this$toggle");
        // false gives GONE rather than INVISIBLE, so the hidden view takes no space.
        int visibility = enabled ? 0 : 8;
        toggle.setVisibility(visibility);
    }
}
