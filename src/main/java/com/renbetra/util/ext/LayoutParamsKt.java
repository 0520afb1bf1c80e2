/*
 * Layout helpers for views. The three create methods take width and height in dp, convert each
 * through ContextExtensionsKt.dpToPx using the layout's own Context, and build LayoutParams of the
 * matching type. The $default method supplies Kotlin's default weight, and mergeInflate inflates a
 * layout resource directly into a ViewGroup.
 */
package com.renbetra.util.ext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutParamsKt {

    public static final LinearLayout.LayoutParams createLinearLayoutParams(LinearLayout lp, int width, int height, float weight) {
        Intrinsics.checkNotNullParameter(lp, "$this$lp");
        Context context = lp.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Every number is scaled as dp and truncated, negative ones included: at density 2, width
        // 10 becomes 20 px and -1 becomes -2. Callers must therefore pass dp sizes rather than
        // LayoutParams size constants.
        int widthPx = ContextExtensionsKt.dpToPx(context, width);
        Context context1 = lp.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        int heightPx = ContextExtensionsKt.dpToPx(context1, height);
        return new LinearLayout.LayoutParams(widthPx, heightPx, weight);
    }

    // Kotlin default-argument bridge: bit 2 of the mask means no weight was given
    public static LinearLayout.LayoutParams createLinearLayoutParams$default(LinearLayout layout, int width, int height, float weight, int mask, Object marker) {
        // Only the bit with value 4 is tested: with mask 4 the incoming weight is replaced by 0,
        // and with mask 0 the caller's weight passes through; width and height are passed on as
        // given.
        if ((mask & 4) != 0) {
            weight = 0.0F;
        }

        return createLinearLayoutParams(layout, width, height, weight);
    }

    public static final RelativeLayout.LayoutParams createRelativeLayoutParams(RelativeLayout lp, int width, int height) {
        Intrinsics.checkNotNullParameter(lp, "$this$lp");
        Context context = lp.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int widthPx = ContextExtensionsKt.dpToPx(context, width);
        Context context1 = lp.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        int heightPx = ContextExtensionsKt.dpToPx(context1, height);
        return new RelativeLayout.LayoutParams(widthPx, heightPx);
    }

    public static final FrameLayout.LayoutParams createFrameLayoutParams(FrameLayout lp, int width, int height) {
        Intrinsics.checkNotNullParameter(lp, "$this$lp");
        Context context = lp.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int widthPx = ContextExtensionsKt.dpToPx(context, width);
        Context context1 = lp.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        int heightPx = ContextExtensionsKt.dpToPx(context1, height);
        return new FrameLayout.LayoutParams(widthPx, heightPx);
    }

    public static final View mergeInflate(ViewGroup mergeInflate, int layoutRes) {
        Intrinsics.checkNotNullParameter(mergeInflate, "$this$mergeInflate");
        // With attachToRoot true, the inflated views are added to this ViewGroup and
        // LayoutInflater returns the ViewGroup itself, not the new child, which suits layouts
        // whose root is a merge tag.
        View view = LayoutInflater.from(mergeInflate.getContext()).inflate(layoutRes, mergeInflate, true);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(cont…te(layoutRes, this, true)");
        return view;
    }
}
