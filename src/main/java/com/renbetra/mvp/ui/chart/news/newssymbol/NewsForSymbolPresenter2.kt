/*
 * Loads the news for one symbol on an IO coroutine and merges the result into the view's adapter
 * on the main thread. attachView reads the symbol from the view's arguments. Each refresh sends
 * that symbol together with lastNewsId, and detachView clears the symbol so refresh does nothing
 * until the next attach. Errors are only logged, and the view is left unchanged.
 */
package com.renbetra.mvp.ui.chart.news.newssymbol

import android.os.Bundle
import android.text.TextUtils
import com.renbetra.model.request.NewHeadlineRequest
import com.renbetra.model.response.NewsResponse
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.NewsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsForSymbolPresenter2<V : NewsForSymbolView>(private val proxyXmlServerRepository: NewsApi) : NewsForSymbolPresenter<V>() {

    /**
     * Sent with every request. It is 0 until a response with items arrives and is kept across
     * detach and attach.
     */
    var lastNewsId: Int = 0
    private val job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    var symbol: String = ""
        private set

    override fun detachView() {
        super.detachView()
        symbol = ""
    }

    override fun refresh() {
        // With no symbol, either before attach or after detach, no request is sent.
        if (TextUtils.isEmpty(symbol)) return
        if (getView() != null) {
            val request = NewHeadlineRequest(symbol, lastNewsId)
            scope.launch {
                val result = proxyXmlServerRepository.getNews(request)
                when (result) {
                    is ApiResult.Success -> {
                        val newsResponse = result.value
                        withContext(Dispatchers.Main) {
                            // The view may have been detached while the request was running.
                            getView()?.let { v: V ->
                                val adapter = v.getAdapter()
                                newsResponse.news?.let { news ->
                                    val newsItems = news.newsItem
                                    newsItems?.let { n: List<NewsResponse.NewsItem> ->
                                        lastNewsId = n.firstOrNull()?.sttNewsId ?: lastNewsId
                                        // Only the first matching branch runs. If the adapter is
                                        // not empty and neither check matches, the items are
                                        // ignored.
                                        when {
                                            adapter.isEmpty() -> {
                                                adapter.addItems(newsItems)
                                            }
                                            adapter.canLoadMore(newsItems) -> {
                                                adapter.appendOlderItems(newsItems)
                                            }
                                            adapter.hasNewerItems(newsItems) -> {
                                                adapter.prependItems(newsItems)
                                            }
                                        }
                                    }
                                }
                                // Runs even when news or newsItem is null, so the empty state is
                                // still re-evaluated after every successful response.
                                adapter.notifyDataSetChanged()
                                v.showEmptyState()
                            }
                        }
                    }
                    is ApiResult.Error -> {
                        timber.log.Timber.d("News for symbol $symbol request error: ${result.message}")
                    }
                }
            }
        }
    }

    override fun attachView(view: V) {
        super.attachView(view)
        val args: Bundle? = view.getArgumentsBundle()
        // Missing arguments keep the previous symbol, and a missing key sets it to the empty
        // string.
        args?.let {
            val string = args.getString(NewsForSymbolFragment.ARG_SYMBOL)
            symbol = string ?: ""
        }
    }

}
