/*
 * Shows cached news headlines as a paged list, one row per item. On each bind the adapter stores
 * the row's position as a view tag. When a row is clicked, the holder, which gets the adapter as
 * its callback, triggers onNewsClicked; that reads the tag back and passes the item to the
 * listener. Each row shows the source name, or the headline if there is no source, then the
 * headline parsed from HTML, then the time with a relative or padded date.
 */
package com.renbetra.mvp.ui.chart.news

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.renbetra.R
import com.renbetra.mvp.data.db.NewsItemDb
import com.renbetra.ui.stock.info.NewsViewHolder
import com.renbetra.ui.stock.info.NewsViewHolder.NewsClickCallback
import com.renbetra.util.DateFormats
import java.util.Locale

class NewsAdapter(
        private val callback: NewsClickListener
) : PagedListAdapter<NewsItemDb, NewsViewHolder>(DIFF_CALLBACK), NewsClickCallback {

    /**
     * Ignores views without an Int position tag. getItem on a PagedListAdapter can return null for
     * a placeholder that has not loaded, so the listener may get null.
     */
    override fun onNewsClicked(view: View) {
        val position = view.getTag(R.id.tag_position)
        if (position != null && position is Int) {
            val newsItem = getItem(position)
            callback.onNewsClick(newsItem)
        }
    }

    private fun bindDate(item: NewsItemDb?, holder: NewsViewHolder) {
        val context: Context? = holder.timeView.context
        val timestamp = item?.date
        if (context != null && timestamp != null) {
            // The result is "<12-hour time> <label>", where the label is the today string, the
            // yesterday string or the padded date, checked in that order.
            val dateStr =
                    if (DateUtils.isToday(timestamp.time)) context.getString(R.string.today)
                    else if (DateFormats.isYesterday(timestamp)) context.getString(R.string.yesterday)
                    else DateFormats.formatPaddedDate(timestamp)
            holder.timeView.text = String.format(Locale.ENGLISH, "%s %s", DateFormats.formatTime12(timestamp), dateStr)
        }
    }

    /**
     * Removes every occurrence of the via_quote_media text and trims the rest. A null item or
     * source gives "", so the title falls back to the headline.
     */
    private fun getSourceName(item: NewsItemDb?, context: Context): String {
        val source = item?.source ?: return ""
        val name = source.replace(context.getString(R.string.via_quote_media), "")
        return name.trim()
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = getItem(position)
        // Set on every bind so a recycled row reports its current position, not an old one.
        holder.rootLayout.setTag(R.id.tag_position, position)

        val context = holder.rootLayout.context
        val source = getSourceName(item, context)

        // The flag overload exists only from API 24; older devices use the one-argument form.
        val headlineSpanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(item?.headline, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(item?.headline)
        }
        holder.run {
            // Formatting with "%s" returns the source text unchanged.
            titleView.text =
                    if (source.isNotEmpty()) String.format(Locale.ENGLISH, "%s", source)
                    else headlineSpanned
            headlineView.text = headlineSpanned
            bindDate(item, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_stock_news, parent, false)
        return NewsViewHolder(view, this)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NewsItemDb>() {
            override fun areItemsTheSame(
                    oldItem: NewsItemDb, newItem: NewsItemDb
            ): Boolean {
                // NewsItem properties may have changed if reloaded from the DB, but ID is fixed
                return oldItem.newsId == newItem.newsId
            }

            // Relies on NewsItemDb's equals, so a changed item with the same newsId is rebound in
            // place.
            override fun areContentsTheSame(
                    oldItem: NewsItemDb, newItem: NewsItemDb
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * May receive null when the clicked row's item is not loaded yet.
     */
    interface NewsClickListener {
        fun onNewsClick(view: NewsItemDb?)
    }
}
