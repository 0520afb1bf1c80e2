package com.renbetra.mvp.data.db;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import java.util.List;

/**
 * The news cache table, newest item (highest sttNewsId) first. The plain methods block, so they
 * are called off the main thread (NewsRepository runs them on its executor).
 */
public interface NewsDao {
    LiveData<NewsItemDb> getLatestNewsLiveData();

    DataSource.Factory<Integer, NewsItemDb> getNewsPagingSource();

    NewsItemDb getLatestNews();

    NewsItemDb getNewsBySttNewsId(int sttNewsId);

    void insertNews(List<NewsItemDb> news);

    void clearNews();
}
