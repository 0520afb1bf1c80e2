/*
 * Fetches headlines for one symbol from the network and stores them in the local news cache. It
 * also clears that cache once the latest item is no longer from the current New York date.
 * attachView reads the symbol from the view's arguments, so fetchNews should follow it. fetchNews
 * calls the API on a main-dispatcher coroutine, and on success cacheNews maps the items to
 * entities. They are inserted only when the cache is empty or the first response item is not yet
 * cached.
 */
package com.renbetra.mvp.ui.chart.news

import com.renbetra.di.MarketCalendar
import com.renbetra.model.request.NewHeadlineRequest
import com.renbetra.model.response.NewsResponse
import com.renbetra.mvp.data.db.NewsItemDb
import com.renbetra.mvp.data.db.NewsRepository as NewsLocalCache
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.NewsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

class NewsPresenterImpl<V : NewsView>(
        private val newsLocalCache: NewsLocalCache,
        private val proxyXmlServerRepository: NewsApi
) : NewsPresenter<V>() {

    /**
     * A SupervisorJob means one failed launch does not cancel the scope for later fetches.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun attachView(view: V) {
        super.attachView(view)
        view.getArgumentsBundle()?.let { bundle ->
            symbol = bundle.getString("Extra_Symbol") ?: ""
        }
    }

    /**
     * Stays empty unless the arguments hold "Extra_Symbol".
     */
    private var symbol = ""

    // The latest cached item is active while its time matches the current New York time
    private fun isActive(newsItemDb: NewsItemDb): Boolean {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val now = LocalDateTime.now(ZoneId.of("America/New_York"))
        // Keeps only the first 19 characters (date through seconds), so any fraction or offset
        // after them is dropped before parsing with the pattern above.
        val newsDate = newsItemDb.time.run { substring(0, 19) }
        val latestNewsItemDate = LocalDateTime.parse(newsDate, formatter)
        return (MarketCalendar.Companion as MarketCalendar.Companion).isSameDate(now, latestNewsItemDate)
    }

    /**
     * Maps fields one to one in order, so the first entity matches the first response item.
     */
    private fun toEntities(newsItems: List<NewsResponse.NewsItem>): List<NewsItemDb> = mutableListOf<NewsItemDb>().apply {
        newsItems.forEach { newsItem ->
            val newsItemDb = NewsItemDb(newsItem.newsId, newsItem.date, newsItem.source, newsItem.sttNewsId, newsItem.headline)
            add(newsItemDb)
        }
    }

    private fun cacheNews(news: NewsResponse.News) {
        // Nothing is cached once the view has detached.
        if (view == null) return
        val newsItems = news.newsItem ?: return
        val cachedNews = toEntities(newsItems)
        if (newsLocalCache.getLatestNews() == null) newsLocalCache.insertNews(cachedNews) { timber.log.Timber.d("insert finished when db is empty ${cachedNews.first().headline} ") }
        else {
            val frontNewsItem = newsItems.first()
            // Only the front item is checked: if its sttNewsId is already cached, the whole batch
            // is skipped, even items not yet stored.
            val cachedNewsItem = newsLocalCache.getNewsBySttNewsId(frontNewsItem.sttNewsId)
            if (cachedNewsItem == null) newsLocalCache.insertNews(cachedNews) { timber.log.Timber.d("insert finished for new items; first is ${cachedNews.first().sttNewsId}") }
        }
    }

    override fun fetchNews(lastSttNewsId: Int) {
        if (view == null) return
        val request = NewHeadlineRequest(symbol, lastSttNewsId)
        scope.launch {
            // An error result is only logged; the cache is left unchanged.
            when (val news = proxyXmlServerRepository.getNews(request)) {
                is ApiResult.Success -> {
                    val response = news.value
                    cacheNews(response.news)
                }
                is ApiResult.Error -> {
                    timber.log.Timber.d("News for symbol $symbol request error: ${news.message}")
                }
            }
        }
    }

    /**
     * Returns true only when the cache was cleared. A null item means nothing is cached and
     * returns false.
     */
    override fun clearDbIfStale(latestNewsItem: NewsItemDb?): Boolean {
        timber.log.Timber.d("start clearDb fun latestNewsItem is $latestNewsItem")
        if (latestNewsItem != null) {
            val isActive = isActive(latestNewsItem)
            timber.log.Timber.d("isActive $isActive")
            return if (!isActive) {
                timber.log.Timber.d("clear database")
                newsLocalCache.clearNews()
                true
            } else {
                false
            }
        } else return false
    }
}
