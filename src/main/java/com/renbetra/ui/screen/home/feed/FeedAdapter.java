/*
 * Binds a list of Feed posts to RecyclerView rows, each showing the post text with symbol
 * highlighting and a timestamp line. The adapter owns one mutable list, which submitFeedList
 * replaces in place after diffing it against the new list. onBindViewHolder reads from that same
 * list by position, and the ResultCallback given at construction is passed to the highlighter for
 * every row.
 */
package com.renbetra.ui.screen.home.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.di.MarketCalendar;
import com.renbetra.di.ResultCallback;
import com.renbetra.di.SymbolHighlighter;
import com.renbetra.databinding.ItemFeedBinding;
import com.renbetra.model.data.Feed;
import com.renbetra.ui.screen.home.newsletters.dashboard.FeedDiffCallback;
import com.renbetra.util.DateFormats;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    /**
     * Starts empty and is changed only by submitFeedList, so getItemCount and binding see the list
     * that the last diff was dispatched for.
     */
    private List<Feed> feedItems;
    private final ResultCallback symbolClickHandler;

    public FeedAdapter(ResultCallback symbolClickHandler) {
        super();
        this.symbolClickHandler = symbolClickHandler;
        this.feedItems = new ArrayList<>();
    }

    // Time followed by "today", "yesterday" or the calendar date
    private final String formatItemDate(Context context, Date date) {
        MarketCalendar.Companion calendar = MarketCalendar.Companion;
        String dayText;
        if (calendar.isToday(date)) {
            dayText = context.getString(R.string.today);
        } else if (calendar.isYesterday(date)) {
            dayText = context.getString(R.string.yesterday);
        } else {
            dayText = DateFormats.INSTANCE.formatPaddedDate(date);
        }

        return DateFormats.INSTANCE.formatTime(date) + " " + dayText;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemFeedBinding binding = ItemFeedBinding.inflate(inflater, parent, false);
        return new FeedViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {
        // The empty check only guards the lookup; with an empty list, getItemCount returns zero
        // and no bind is requested.
        if (!this.feedItems.isEmpty()) {
            String content = this.feedItems.get(position).getContent();
            Spannable spannable = SymbolHighlighter.instance.highlight(content, this.symbolClickHandler);
            TextView contentView = holder.getContentTextView();
            contentView.setText(spannable);
            // LinkMovementMethod is what lets clickable spans in a TextView respond to taps, so
            // any such spans the highlighter adds depend on it.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            TextView dateView = holder.getDateTextView();
            Context context = holder.getDateTextView().getContext();
            dateView.setText(this.formatItemDate(context, this.feedItems.get(position).getDateTime()));
        }

    }

    @Override
    public int getItemCount() {
        return this.feedItems.size();
    }

    public final void submitFeedList(List<Feed> feedList) {
        // The diff must be computed before the list is cleared, because the callback receives this
        // same list object as the old side. Dispatching after addAll means the change
        // notifications describe a list the adapter already holds. Passing true makes DiffUtil
        // also detect moved items.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FeedDiffCallback(this.feedItems, feedList), true);
        this.feedItems.clear();
        this.feedItems.addAll(feedList);
        diffResult.dispatchUpdatesTo(this);
    }
}
