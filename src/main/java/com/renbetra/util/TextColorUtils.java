/*
 * Colors a TextView from a ChangeOrder or from the sign of a number. setColorForOrder takes
 * resolved color ints and applies them directly. setColorForValue takes color resource ids and
 * resolves them through ContextCompat. The Default variants fill in emerald, persimmon, rouge and
 * colorPrimaryDark according to mask bits.
 */
package com.renbetra.util;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbetra.R;
import com.renbetra.util.ext.ViewExtensionsKt;
import com.renbetra.model.data.stream.ChangeOrder;

public final class TextColorUtils {
    public static final void setColorForOrder(TextView textView, int trueTextColor, int falseTextColor, int defaultTextColor, ChangeOrder order) {
        int colorInt;
        // Both a null order and DEFAULT use defaultTextColor.
        if (order != null) {
            switch (order) {
                case ASCENDING:
                    colorInt = trueTextColor;
                    break;
                case DESCENDING:
                    colorInt = falseTextColor;
                    break;
                default:
                    colorInt = defaultTextColor;
                    break;
            }
        } else {
            colorInt = defaultTextColor;
        }
        textView.setTextColor(colorInt);
    }

    // Applies the default arguments selected by the bit mask.
    public static void setColorForOrderDefault(TextView textView, int trueTextColor, int falseTextColor, int defaultTextColor, ChangeOrder changeOrder, int mask, Object marker) {
        // Bit 8 forces DEFAULT, so the default color is used whatever changeOrder holds.
        ChangeOrder resolvedOrder = ChangeOrder.DEFAULT;
        // Bits 1, 2 and 4 replace the three colors, resolving the resources to color ints here
        // because setColorForOrder expects resolved ints.
        int emerald = ((mask & 1) == 0 ? trueTextColor : ViewExtensionsKt.getColor(textView, R.color.emerald));
        int persimmon = ((mask & 2) == 0 ? falseTextColor : ViewExtensionsKt.getColor(textView, R.color.persimmon));
        int colorPrimaryDark = ((mask & 4) == 0 ? defaultTextColor : ViewExtensionsKt.getColor(textView, R.color.colorPrimaryDark));
        if ((mask & 8) == 0) {
            resolvedOrder = changeOrder;
        }
        setColorForOrder(textView, emerald, persimmon, colorPrimaryDark, resolvedOrder);
    }

    public static final void setColorForValue(TextView textView, int trueTextColor, int falseTextColor, Double diffVal) {
        // A null value leaves the current color unchanged. Zero is not positive, so 0.0 and -1.5
        // both get falseTextColor.
        if (diffVal != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), diffVal.doubleValue() > 0.0d ? trueTextColor : falseTextColor));
        }
    }

    // Applies the default arguments selected by the bit mask.
    public static void setColorForValueDefault(TextView textView, int trueTextColor, int falseTextColor, Double diffVal, int mask, Object marker) {
        // Defaults are passed as resource ids, not resolved colors, because setColorForValue
        // resolves them itself.
        setColorForValue(textView, (mask & 1) == 0 ? trueTextColor : R.color.emerald, (mask & 2) == 0 ? falseTextColor : R.color.rouge, diffVal);
    }
}
