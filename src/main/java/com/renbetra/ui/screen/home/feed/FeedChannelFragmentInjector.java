/*
 * Writes the NewsletterCache straight into the feedProvider field of a FeedChannelFragment.
 */
package com.renbetra.ui.screen.home.feed;

import com.renbetra.provider.NewsletterCache;

public final class FeedChannelFragmentInjector {

    public static void injectNewsletterCache(FeedChannelFragment fragment, NewsletterCache newsletterCache) {
        fragment.feedProvider = newsletterCache;
    }
}
