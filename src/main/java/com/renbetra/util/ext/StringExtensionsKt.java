package com.renbetra.util.ext;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.c0.d.m_2;
import kotlin.i0.k_2;

public final class StringExtensionsKt {

    public static final String splitCamelCase(final String splitCamelCase) {
        m_2.g(splitCamelCase, "$this$splitCamelCase");

        // Zero-width split points fall before a capital that does not follow a capital or the
        // start, and before a capital followed by a lowercase letter. In "parseXMLFile" they fall
        // before X and before F.
        final Pattern regex = Pattern.compile("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])");
        final StringBuilder res = new StringBuilder();

        m_2.f(regex, "regex");


        int index = 0;
        List parts = k_2.G(splitCamelCase, regex, 0, 2, null);
        for (Object item : parts) {
            int nextIndex = index + 1;
            if (index < 0) {
                kotlin.y.k_2.q();
                throw null;
            }

            String part = (String) item;
            res.append(part);

            // no separator after the last item
            if (index < kotlin.y.k_2.i(parts)) {
                res.append(" ");
            }
            index = nextIndex;
        }

        String res1 = res.toString();
        m_2.f(res1, "res.toString()");
        return res1;
    }
}
