/*
 * Static setters that store a NewsletterCache, a ChatHistoryApi and a RemoteConfigManager directly
 * into fields of a FeedFragment. Each call sets one field independently of the others.
 */
package com.renbetra.ui.screen.home.feed;

import com.renbetra.network.client.rest.repository.ChatHistoryApi;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;

public final class FeedFragmentInjector {

    public static void injectNewsletterCache(FeedFragment fragment, NewsletterCache newsletterCache) {
        fragment.feedProvider = newsletterCache;
    }

    public static void injectChatHistoryApi(FeedFragment fragment, ChatHistoryApi chatHistoryApi) {
        // The ChatHistoryApi goes into the field named feedServerRepository.
        fragment.feedServerRepository = chatHistoryApi;
    }

    public static void injectRemoteConfigManager(FeedFragment fragment, RemoteConfigManager remoteConfigManager) {
        fragment.remoteConfig = remoteConfigManager;
    }
}
