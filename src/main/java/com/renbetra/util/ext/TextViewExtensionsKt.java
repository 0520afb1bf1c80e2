/*
 * TextView helpers that set a typeface by family name and a text size in scaled pixels.
 */
package com.renbetra.util.ext;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewExtensionsKt {

    public static final void setFontFamily(TextView textView, int fontFamily) {
        Intrinsics.checkNotNullParameter(textView, "$this$setFontFamily");
        // fontFamily is a string resource id whose text is the family name, resolved through
        // TypefaceCache; 0 leaves the current typeface untouched.
        if (fontFamily != 0) {
            Context context = textView.getContext();
            String string = context.getString(fontFamily);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(fontFamily)");
            textView.setTypeface(TypefaceCache.INSTANCE.getTypeface(string));
        }
    }

    public static final void setTextSizeSp(TextView textView, int textSizeSp) {
        Intrinsics.checkNotNullParameter(textView, "$this$setTextSizeSp");
        // The int is widened to float and read as sp, so the size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }
}
