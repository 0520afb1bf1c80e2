/*
 * Builds a NewsViewModel from the news repository and watchlist cache it was given, for use with
 * ViewModelProvider.
 */
package com.renbetra.mvp.ui.chart.news;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renbetra.data.repository.NewsRepository;
import com.renbetra.mvp.data.db.TabRepository;

public final class NewsViewModelFactory implements ViewModelProvider.Factory {
    private final NewsRepository repository;
    private final TabRepository watchlistLocalCache;

    public NewsViewModelFactory(NewsRepository repository, TabRepository watchlistLocalCache) {
        this.repository = repository;
        this.watchlistLocalCache = watchlistLocalCache;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel.class still yields
        // a NewsViewModel. Any unrelated class falls through to the exception.
        if (modelClass.isAssignableFrom(NewsViewModel.class)) {
            // Each call creates a fresh instance that shares the same two dependencies.
            return (T) new NewsViewModel(this.repository, this.watchlistLocalCache);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
