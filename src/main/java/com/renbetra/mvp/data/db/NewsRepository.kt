package com.renbetra.mvp.data.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

/**
 * The local news cache. Its reads and writes run one after another on the executor, so the
 * presenter can call them from the main thread: reads wait for their row, writes return at once.
 */
class NewsRepository(private val newsDao: NewsDao, private val executor: ExecutorService) {

    fun getLatestNewsLiveData(): LiveData<NewsItemDb> = newsDao.latestNewsLiveData

    fun getNewsPagingSource(): DataSource.Factory<Int, NewsItemDb> = newsDao.newsPagingSource

    fun getLatestNews(): NewsItemDb? = executor.submit(Callable { newsDao.latestNews }).get()

    fun getNewsBySttNewsId(sttNewsId: Int): NewsItemDb? =
        executor.submit(Callable { newsDao.getNewsBySttNewsId(sttNewsId) }).get()

    /** onInserted runs on the executor once the items are stored. */
    fun insertNews(news: List<NewsItemDb>, onInserted: () -> Unit) {
        executor.execute {
            newsDao.insertNews(news)
            onInserted()
        }
    }

    fun clearNews() {
        executor.execute { newsDao.clearNews() }
    }
}
