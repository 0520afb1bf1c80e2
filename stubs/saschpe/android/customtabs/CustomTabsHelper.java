// Stand-in for the saschpe Custom Tabs helper (not served by the registries here): opens a link in a Custom Tabs browser, or through the app's fallback when none is installed.
package saschpe.android.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

public class CustomTabsHelper {
    private static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /** Opens the link when no installed browser offers Custom Tabs. */
    public interface CustomTabFallback {
        void openUri(Context context, Uri uri);
    }

    /** Asks the browser to keep this app's process alive while the tab is shown. */
    public static void addKeepAliveExtra(Context context, Intent intent) {
        intent.putExtra(EXTRA_KEEP_ALIVE, new Intent().setPackage(context.getPackageName()));
    }

    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
        String browser = findCustomTabsBrowser(context);
        if (browser != null) {
            customTabsIntent.intent.setPackage(browser);
            customTabsIntent.launchUrl(context, uri);
        } else if (fallback != null) {
            fallback.openUri(context, uri);
        }
    }

    /** The first browser that opens web links and also runs a Custom Tabs service; null if none does. */
    private static String findCustomTabsBrowser(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent webLink = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        for (ResolveInfo info : packageManager.queryIntentActivities(webLink, 0)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
