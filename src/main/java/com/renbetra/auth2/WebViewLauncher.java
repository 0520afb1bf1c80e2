/*
 * Serves as the custom-tabs fallback, sending the URI to the in-app web view activity under that
 * activity's URL key.
 */
package com.renbetra.auth2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renbetra.ui.webview.WebViewActivity;

import saschpe.android.customtabs.CustomTabsHelper;

public final class WebViewLauncher implements CustomTabsHelper.CustomTabFallback {
    @Override
    public void openUri(Context context, Uri uri) {
        if (context != null) {
            // Opens the URI in the in-app web view
            Intent intent = new Intent(context, WebViewActivity.class);
            String extraKey = WebViewActivity.Companion.getUrlKey();
            // A null URI is passed as an empty string, and a null context starts nothing.
            String uriStr = uri != null ? uri.toString() : "";
            intent.putExtra(extraKey, uriStr);
            context.startActivity(intent);
        }
    }
}
