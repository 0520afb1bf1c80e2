/*
 * Supplies a WatchlistFragment with its TabsRepository by assigning the fragment's field directly,
 * so that field must be visible within this package.
 */
package com.renbetra.ui.watchlist;

import androidx.annotation.NonNull;

import com.renbetra.data.repository.TabsRepository;

/**
 * Injector for {@link WatchlistFragment}.
 */
@SuppressWarnings("unused")
public final class WatchlistFragmentInjector {
    public WatchlistFragmentInjector() {
    }

    public static void inject(@NonNull WatchlistFragment target, @NonNull TabsRepository tabsRepository) {
        target.tabsRepository = tabsRepository;
    }
}
