/*
 * Normalizes a URL string so that it begins with an http or https scheme.
 */
package com.renbetra.di;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

public final class UrlUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String normalizeUrl(String url) {
            // Null or empty input returns null rather than an empty string.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = String.format(Locale.ENGLISH, "http://%s", Arrays.copyOf(new Object[]{url}, 1));
            }
            return url;
        }
    }
}
