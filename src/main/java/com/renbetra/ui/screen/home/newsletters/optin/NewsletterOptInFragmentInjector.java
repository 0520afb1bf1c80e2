/*
 * Static setters that write dependencies straight into NewsletterOptInFragment fields, one field
 * per setter, with no null checks. Field names differ from the types: Preferences goes to
 * appCache, ProductsApi to newsletterRepository, NewsletterCache to feedProvider and
 * NotificationHelper to notificationUtils. The fields must be reachable from this package.
 */
package com.renbetra.ui.screen.home.newsletters.optin;

import com.renbetra.network.client.rest.repository.ProductsApi;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.util.NotificationHelper;

public final class NewsletterOptInFragmentInjector {
    public static void injectNotificationUtils(NewsletterOptInFragment newsletterOptInFragment, NotificationHelper notificationHelper) {
        newsletterOptInFragment.notificationUtils = notificationHelper;
    }

    public static void injectAppCache(NewsletterOptInFragment newsletterOptInFragment, Preferences preferences) {
        newsletterOptInFragment.appCache = preferences;
    }

    public static void injectRepository(NewsletterOptInFragment newsletterOptInFragment, ProductsApi productsApi) {
        newsletterOptInFragment.newsletterRepository = productsApi;
    }

    public static void injectFeedProvider(NewsletterOptInFragment newsletterOptInFragment, NewsletterCache newsletterCache) {
        newsletterOptInFragment.feedProvider = newsletterCache;
    }

    public static void injectRemoteConfig(NewsletterOptInFragment newsletterOptInFragment, RemoteConfigManager remoteConfigManager) {
        newsletterOptInFragment.remoteConfig = remoteConfigManager;
    }
}
