/*
 * Keeps a newest-first list of news items for a RecyclerView, binds each row's source, headline
 * and time, and reports taps to a listener. Data enters through addItems, prependItems or
 * appendOlderItems. hasNewerItems and canLoadMore check a batch against the list's ends: items[0]
 * is treated as the newest and the last item as the oldest. Each row carries its position as a
 * view tag, which onNewsClicked reads back to find the tapped item.
 */
package com.renbetra.mvp.ui.chart.news.newssymbol

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.model.response.NewsResponse
import com.renbetra.mvp.ui.chart.news.NewsInfoHolder
import com.renbetra.ui.stock.info.NewsViewHolder
import com.renbetra.util.DateFormats
import java.util.Locale

class NewsSymbolAdapter(private val listener: OnNewsClickListener) : RecyclerView.Adapter<NewsInfoHolder>(),
        NewsViewHolder.NewsClickCallback {

    /**
     * Rows in display order; an index here is the adapter position used for binding and for click
     * lookup.
     */
    private val items: MutableList<NewsResponse.NewsItem> = mutableListOf()
    /**
     * Scratch buffer for prependItems; every path through that method leaves it empty, so it holds
     * nothing between calls.
     */
    private val pendingItems: MutableList<NewsResponse.NewsItem> = mutableListOf()

    /**
     * Appends as given, with no order or duplicate check, so the newest-first order the other
     * methods compare against depends on this data.
     */
    fun addItems(data: List<NewsResponse.NewsItem>) {
        items.addAll(data)
    }

    /**
     * Expects newest first, as items[0] is compared as the newest. Data items newer than items[0]
     * are buffered in pendingItems and go to the front, in the order given, when a not-newer item
     * follows or the data ends. Example: first at 100, data [120, 110, 90] or [120, 110] gives
     * [120, 110, 100, ...].
     */
    fun prependItems(data: List<NewsResponse.NewsItem>) {
        if (items.isNotEmpty()) {
            val first = items[0]

            for (item in data) {
                if (item.datetime > first.datetime) {
                   pendingItems.add(item)
                } else {
                    // Collected newer items are inserted once an item not newer than the first one is reached
                    items.addAll(0, pendingItems)
                    pendingItems.clear()
                    return
                }
            }
            items.addAll(0, pendingItems)
            pendingItems.clear()
        } else {
            items.addAll(data)
        }
    }

    /**
     * Each item is compared with the last item as it was before the call, so only items strictly
     * older than it are added, in the given order. Example: last at 100, data [90, 110, 80] adds
     * 90 then 80. An empty list throws IllegalArgumentException.
     */
    fun appendOlderItems(data: List<NewsResponse.NewsItem>) {
        if (items.isEmpty()) {
            throw IllegalArgumentException("Can getTab more for empty filings")
        }
        // The sorted copy is not used; items are appended in the given order
        data.sortedWith(NewsDateAscComparator())
        val lastItem = items[items.size - 1]
        data.forEach {
            if (it.datetime < lastItem.datetime) {
                items.add(it)
            }
        }
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    /**
     * Empty data gives false, and data against an empty list gives true. Otherwise only data[0] is
     * checked: with items[0] at 100, [120, 50] gives true and [90, 200] gives false.
     */
    fun hasNewerItems(data: List<NewsResponse.NewsItem>): Boolean {
        if (data.isEmpty()) {
            return false
        }

        if (items.isEmpty()) {
            return true
        }

        // The sorted copy is not used; the first given item is compared
        data.sortedWith(NewsDateAscComparator())
        return data[0].datetime > items[0].datetime
    }

    /**
     * False when empty. Otherwise true only if no given item is newer than the current last item.
     */
    fun canLoadMore(data: List<NewsResponse.NewsItem>): Boolean {
        return when {
            items.isEmpty() -> false
            else -> noDateAfter(data, items[items.size - 1])
        }
    }

    private fun noDateAfter(news: List<NewsResponse.NewsItem>, lastNewsItem: NewsResponse.NewsItem): Boolean {
        val lastDateTime = lastNewsItem.datetime
        val dates = news.map { it.datetime }
        if (dates.isEmpty()) return true

        // The comparison is strict, so a date equal to the last one is not newer. Example: last
        // 100, dates [100, 90] gives true.
        return dates.find { it > lastDateTime } == null
    }

    private class NewsDateAscComparator : Comparator<NewsResponse.NewsItem> {
        override fun compare(o1: NewsResponse.NewsItem, o2: NewsResponse.NewsItem): Int {
            return compareValues(o1.datetime, o2.datetime)
        }
    }

    override fun onBindViewHolder(holder: NewsInfoHolder, position: Int) {
        val item = items[position]

        // Stores the position on the row so onNewsClicked can map a tap back to items.
        holder.rootLayout.setTag(R.id.tag_position, position)

        val context = holder.rootLayout.context
        val sourceText = formatSource(item, context)
        // The title shows the cleaned source; when that is empty, the headline appears in both the
        // title and headline views.
        holder.titleView.text = if (sourceText.isNotEmpty()) String.format(Locale.ENGLISH, "%s", sourceText) else item.headline
        holder.headlineView.text = item.headline
        bindDate(item, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsInfoHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_stock_news, parent, false)
        return NewsInfoHolder(view, this)
    }

    /**
     * Writes the time followed by Today, Yesterday or a padded date, and writes nothing when the
     * view has no context.
     */
    private fun bindDate(item: NewsResponse.NewsItem, holder: NewsInfoHolder) {
        val dateText: String
        val context = holder.timeView.context
        val timestamp = item.datetime
        if (context != null) {
            dateText = if (DateFormats.isToday(timestamp)) {
                context.getString(R.string.today)
            } else if (DateFormats.isYesterday(timestamp)) {
                context.getString(R.string.yesterday)
            } else {
                DateFormats.formatPaddedDate(timestamp)
            }
            holder.timeView.text = String.format(Locale.ENGLISH, "%s %s", DateFormats.formatTimeAmPm(timestamp), dateText)
        }
    }

    private fun formatSource(item: NewsResponse.NewsItem?, context: Context): String {
        // Removes the quote-media resource text from the source and trims the result; a null item
        // yields an empty string.
        return item?.run { source.replace(context.getString(R.string.via_quote_media), "").trim() } ?: ""
    }

    override fun onNewsClicked(view: View) {
        // A row without an Int position tag is ignored.
        val tag = view.getTag(R.id.tag_position)
        if (tag is Int) {
            // A tag outside the current range passes null to the listener.
            val newsItem = getItem(tag)
            listener.onNewsClick(newsItem)
        }
    }

    private fun getItem(position: Int): NewsResponse.NewsItem? {
        return if (position in 0 until items.size) {
            items[position]
        } else {
            null
        }
    }

    override fun getItemCount(): Int = items.size

    interface OnNewsClickListener {
        fun onNewsClick(item: NewsResponse.NewsItem?)
    }
}
