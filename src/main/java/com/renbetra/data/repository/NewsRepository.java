package com.renbetra.data.repository;

import androidx.lifecycle.LiveData;

import com.renbetra.mvp.data.db.NewsDao;
import com.renbetra.mvp.data.db.NewsItemDb;

import f.p.f_2;
import f.p.q;
import f.p.y;

public final class NewsRepository {
    private final NewsDao cache;

    public NewsRepository(NewsDao cache) {
        this.cache = cache;
    }

    /**
     * Called once per queryNews call, so each query gets its own config object.
     */
    private final y.d createPagingConfig() {
        y.d.a builder = new y.d.a();
        builder.c(500);
        builder.d(50);
        builder.e(400);
        builder.b(false);
        return builder.a();
    }

    public final LiveData<NewsItemDb> observeLatestNewsItem() {
        LiveData<NewsItemDb> latestNewsLiveData = cache.getLatestNewsLiveData();
        StringBuilder sb = new StringBuilder();
        sb.append("get Latest News Item is ");
        // getValue reads what the LiveData holds right now. Before any value is set that is null,
        // and the text then ends in "null".
        NewsItemDb latestNews = latestNewsLiveData.getValue();
        sb.append(latestNews != null ? Integer.valueOf(latestNews.getSttNewsId()) : null);
        timber.log.Timber.d(sb.toString());
        return latestNewsLiveData;
    }

    public final LiveData<y<NewsItemDb>> queryNews() {
        timber.log.Timber.d("New query: news");
        // The paging source is requested from the DAO on every call.
        f_2.b newsPagingSource = cache.getNewsPagingSource();
        return new q<>(newsPagingSource, createPagingConfig()).a();
    }
}
