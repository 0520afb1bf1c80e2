/*
 * Turns a string resource that holds HTML markup into styled text, choosing the Html.fromHtml
 * overload by platform level.
 */
package com.renbetra.di;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static Spanned fromHtmlResource(Context context, int stringRes) {
            Spanned spanned;
            // API 24 added the overload with flags and deprecated the one-argument form. Flag 0 is
            // the legacy mode, so both branches parse the markup the same way.
            if (Build.VERSION.SDK_INT >= 24) {
                spanned = Html.fromHtml(context.getString(stringRes), 0);
            } else {
                spanned = Html.fromHtml(context.getString(stringRes));
            }
            return spanned;
        }
    }
}
