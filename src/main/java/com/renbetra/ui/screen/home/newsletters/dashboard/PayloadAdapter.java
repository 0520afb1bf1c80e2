/*
 * Adapter for the feed rows nested inside one topic row. It owns a private list of Feed items,
 * which updateFeeds replaces after diffing it against the new list with FeedDiffCallback, so only
 * changed rows are rebound. Each bind turns the feed content into a Spannable through
 * SymbolHighlighter, wiring symbol taps to the handler given at construction. It also writes a
 * time label built by formatTime.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.util.DateFormats;
import com.renbetra.di.MarketCalendar;
import com.renbetra.di.ResultCallback;
import com.renbetra.di.SymbolHighlighter;
import com.renbetra.model.data.Feed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PayloadAdapter extends RecyclerView.Adapter<NewsletterPayloadHolder> {
    
    @NotNull
    private final List<Feed> feeds;
    
    @NotNull
    private final ResultCallback symbolClickHandler;

    public PayloadAdapter(@NotNull ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "symbolClickHandler");
        this.symbolClickHandler = resultCallback;
        this.feeds = new ArrayList();
    }

    /**
     * Builds the 12-hour time followed by a day part. isToday and isYesterday pick localized day
     * strings, and any other date falls back to a padded date.
     */
    private final String formatTime(Context context, Date date) {
        String dayLabel;
        MarketCalendar.Companion companion = MarketCalendar.Companion;
        if (companion.isToday(date)) {
            dayLabel = context.getString(R.string.today);
        } else if (companion.isYesterday(date)) {
            dayLabel = context.getString(R.string.yesterday);
        } else {
            dayLabel = DateFormats.INSTANCE.formatPaddedDate(date);
        }
        Intrinsics.checkNotNullExpressionValue(dayLabel, "when {\n            DateU…endarTime(date)\n        }");
        return DateFormats.INSTANCE.formatTime12(date) + " " + dayLabel;
    }

    @Override
    public void onBindViewHolder(@NotNull NewsletterPayloadHolder newsletterPayloadHolder, int i) {
        Intrinsics.checkNotNullParameter(newsletterPayloadHolder, "holder");
        Spannable highlight = SymbolHighlighter.instance.highlight(this.feeds.get(i).getContent(), this.symbolClickHandler);
        TextView contentView = newsletterPayloadHolder.getContentView();
        contentView.setText(highlight);
        // Without LinkMovementMethod, the clickable spans from the highlighter would not react to
        // taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // For a feed dated today, this gives the 12-hour time, a space, and the localized today
        // string.
        newsletterPayloadHolder.getTimeView().setText(formatTime(newsletterPayloadHolder.getTimeView().getContext(), this.feeds.get(i).getDateTime()));
    }

    @NotNull
    @Override
    public NewsletterPayloadHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself. The view type is
        // ignored because there is only one row layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_newsletter_payload, viewGroup, false);
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new NewsletterPayloadHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.feeds.size();
    }

    public final void updateFeeds(@NotNull List<Feed> feedList) {
        Intrinsics.checkNotNullParameter(feedList, "feedList");
        // The diff must run before the list is cleared. FeedDiffCallback holds this.feeds by
        // reference, so clearing first would make it see an empty old list. Move detection is
        // turned on.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FeedDiffCallback(this.feeds, feedList), true);
        Intrinsics.checkNotNullExpressionValue(diffResult, "DiffUtil.calculateDiff(diffCallback, true)");
        this.feeds.clear();
        this.feeds.addAll(feedList);
        // Dispatched after the swap, so the notified positions match the new contents. Starting
        // from an empty adapter, three feeds become three insertions.
        diffResult.dispatchUpdatesTo(this);
    }
}
