/*
 * Gives callers news data from the database-side news source passed to the constructor. It returns
 * a LiveData for the newest news item and a paged LiveData list of all items built from that
 * source's DataSource factory. Both methods log through Timber.
 */
package com.renbetra.data.repository;

import androidx.lifecycle.LiveData;

import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.renbetra.mvp.data.db.NewsItemDb;

import timber.log.Timber;

public final class NewsRepository {
    private final com.renbetra.mvp.data.db.NewsRepository cache;

    public NewsRepository(com.renbetra.mvp.data.db.NewsRepository cache) {
        this.cache = cache;
    }

    /**
     * Loads 500 items at first, then pages of 50. The next page starts loading when the reader is
     * within 400 items of the end. Placeholders are off, so the list holds only loaded items.
     */
    private final PagedList.Config createPagingConfig() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setInitialLoadSizeHint(500);
        builder.setPageSize(50);
        builder.setPrefetchDistance(400);
        builder.setEnablePlaceholders(false);
        return builder.build();
    }

    public final LiveData<NewsItemDb> observeLatestNewsItem() {
        LiveData<NewsItemDb> latestNewsLiveData = cache.getLatestNewsLiveData();
        StringBuilder sb = new StringBuilder();
        sb.append("get Latest News Item is ");
        // getValue is read once, at call time, so the log shows null if the LiveData has no value
        // yet.
        NewsItemDb latestNews = latestNewsLiveData.getValue();
        sb.append(latestNews != null ? Integer.valueOf(latestNews.getSttNewsId()) : null);
        Timber.d(sb.toString());
        return latestNewsLiveData;
    }

    public final LiveData<PagedList<NewsItemDb>> queryNews() {
        Timber.d("New query: news");
        DataSource.Factory<Integer, NewsItemDb> newsPagingSource = cache.getNewsPagingSource();
        return new LivePagedListBuilder<>(newsPagingSource, createPagingConfig()).build();
    }
}
