/*
 * Field setters used by dependency injection to give a NewsletterTopicFragment its feed cache, its
 * chat history API and its remote config manager. Each one writes its argument straight into the
 * fragment's field, with no null check.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import com.renbetra.network.client.rest.repository.ChatHistoryApi;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;

public final class NewsletterTopicFragmentInjector {

    public static void injectFeedProvider(NewsletterTopicFragment newsletterTopicFragment, NewsletterCache newsletterCache) {
        newsletterTopicFragment.feedProvider = newsletterCache;
    }

    public static void injectFeedServerRepository(NewsletterTopicFragment newsletterTopicFragment, ChatHistoryApi chatHistoryApi) {
        newsletterTopicFragment.feedServerRepository = chatHistoryApi;
    }

    public static void injectRemoteConfig(NewsletterTopicFragment newsletterTopicFragment, RemoteConfigManager remoteConfigManager) {
        newsletterTopicFragment.remoteConfig = remoteConfigManager;
    }
}
