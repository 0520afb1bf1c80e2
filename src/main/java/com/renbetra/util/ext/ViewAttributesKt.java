/*
 * Reads styled attributes for a custom View: it obtains a TypedArray from the view's theme, hands
 * it to the caller's parse function, and recycles it afterwards, so parse must not keep the array.
 */
package com.renbetra.util.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ViewAttributesKt {

    public static final void parseAttributes(View parseAttributes, AttributeSet attrs, int[] styleableId, Function1<? super TypedArray, Unit> parse) {
        Intrinsics.checkNotNullParameter(parseAttributes, "$this$parseAttributes");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        Intrinsics.checkNotNullParameter(styleableId, "styleableId");
        Intrinsics.checkNotNullParameter(parse, "parse");

        Context context = parseAttributes.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Both default-style arguments are 0, so values come only from attrs and the theme, with
        // no default style applied.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, styleableId, 0, 0);

        Intrinsics.checkNotNullExpressionValue(typedArray, "context.theme.obtainStyl…attrs, styleableId, 0, 0)");

        // The finally block recycles the array even when parse throws.
        try {
            parse.invoke(typedArray);
        } finally {
            typedArray.recycle();
        }
    }
}
