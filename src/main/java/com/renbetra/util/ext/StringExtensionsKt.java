/*
 * Splits a camel-case string into space-separated words by regex, keeping a run of capitals
 * together as one word.
 */
package com.renbetra.util.ext;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StringExtensionsKt {

    public static final String splitCamelCase(final String splitCamelCase) {
        Intrinsics.checkNotNullParameter(splitCamelCase, "$this$splitCamelCase");

        // A break goes before a capital not preceded by the start or another capital, or before a
        // capital followed by a lowercase letter except at the start: "parseHTTPResponse" breaks
        // before H and before R, giving "parse HTTP Response".
        final Pattern regex = Pattern.compile("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
        final StringBuilder res = new StringBuilder();

        Intrinsics.checkNotNullExpressionValue(regex, "regex");


        int index = 0;
        List parts = StringsKt.split(splitCamelCase, regex, 0);
        for (Object item : parts) {
            int nextIndex = index + 1;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }

            String part = (String) item;
            res.append(part);

            // no separator after the last item
            if (index < kotlin.collections.CollectionsKt.getLastIndex(parts)) {
                res.append(" ");
            }
            index = nextIndex;
        }

        String res1 = res.toString();
        Intrinsics.checkNotNullExpressionValue(res1, "res.toString()");
        return res1;
    }
}
