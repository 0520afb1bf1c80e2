/*
 * Sets BottomBarActivityBase's feedProvider field to the supplied NewsletterCache by direct
 * assignment.
 */
package com.renbetra.ui.screen.home;

import com.renbetra.provider.NewsletterCache;

public final class BottomBarActivityInjector {
    public static void injectBottomBarDependency(BottomBarActivityBase instance, NewsletterCache instance2) {
        instance.feedProvider = instance2;
    }
}
