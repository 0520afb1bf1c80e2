package com.renbetra.util.ext;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import kotlin.c0.c.l_2;
import kotlin.c0.d.m_2;
import kotlin.w;

/**
 * Reads styled attributes and always releases the TypedArray.
 */
public final class ViewAttributesKt {

    public static final void parseAttributes(View parseAttributes, AttributeSet attrs, int[] styleableId, l_2<? super TypedArray, w> parse) {
        m_2.g(parseAttributes, "$this$parseAttributes");
        m_2.g(attrs, "attrs");
        m_2.g(styleableId, "styleableId");
        m_2.g(parse, "parse");

        Context context = parseAttributes.getContext();
        m_2.f(context, "context");
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, styleableId, 0, 0);

        m_2.f(typedArray, "context.theme.obtainStyl…attrs, styleableId, 0, 0)");

        try {
            // parse must not keep typedArray, because it is recycled as soon as parse returns.
            parse.h(typedArray);
        } finally {
            // The finally block recycles the array even when parse throws.
            typedArray.recycle();
        }
    }
}
