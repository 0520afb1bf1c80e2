/*
 * Exposes the paged news list, the latest cached news item and the watchlist tabs as LiveData.
 * Each stream is obtained once when the model is built and is shared by all observers until
 * onCleared.
 */
package com.renbetra.mvp.ui.chart.news

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.renbetra.data.repository.NewsRepository
import com.renbetra.mvp.data.db.NewsItemDb
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.mvp.data.db.TabRepository

class NewsViewModel(newsRepository: NewsRepository, watchlistLocalCache: TabRepository) : ViewModel() {
    val pagedNews: LiveData<PagedList<NewsItemDb>> = newsRepository.queryNews()
    val latestNews: LiveData<NewsItemDb?> = newsRepository.observeLatestNewsItem()
    val watchlist: LiveData<List<TabItem>> = watchlistLocalCache.observeTabs()

    init {
        timber.log.Timber.d("NewsViewModel created")
    }

    override fun onCleared() {
        super.onCleared()
        timber.log.Timber.d("onCleared")
    }
}
