/*
 * Row holder for a feed item that keeps the date and content TextViews from an ItemFeedBinding, so
 * binding a row reuses them instead of looking them up each time. The binding's root view becomes
 * the item view passed to RecyclerView.
 */
package com.renbetra.ui.screen.home.feed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.databinding.ItemFeedBinding;

public final class FeedViewHolder extends RecyclerView.ViewHolder {
    private final TextView contentTextView;
    private final TextView dateTextView;

    public FeedViewHolder(ItemFeedBinding binding) {
        super(binding.getRoot());
        TextView dateView = binding.date;
        this.dateTextView = dateView;
        TextView contentView = binding.content;
        this.contentTextView = contentView;
    }

    public final TextView getContentTextView() {
        return this.contentTextView;
    }

    public final TextView getDateTextView() {
        return this.dateTextView;
    }
}
