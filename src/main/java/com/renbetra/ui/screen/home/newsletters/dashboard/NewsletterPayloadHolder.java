/*
 * Holds the two text views of one feed row, the content and its time. They are looked up once when
 * the holder is made, so PayloadAdapter's binds need no further lookups.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NewsletterPayloadHolder extends RecyclerView.ViewHolder {
    
    @NotNull
    private final TextView contentView;
    
    @NotNull
    private final TextView timeView;

    @NotNull
    public final TextView getContentView() {
        return this.contentView;
    }

    @NotNull
    public final TextView getTimeView() {
        return this.timeView;
    }

    /**
     * The view is the row inflated from item_newsletter_payload by PayloadAdapter.
     */
    public NewsletterPayloadHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked right away, so a layout missing either view throws an exception
        // here rather than later during a bind.
        TextView timeLabel = this.itemView.findViewById(ViewIds.tv_newsletter_payload_time);
        Intrinsics.checkNotNullExpressionValue(timeLabel, "view.tv_newsletter_payload_time");
        this.timeView = timeLabel;
        TextView contentLabel = this.itemView.findViewById(ViewIds.tv_newsletter_payload_content);
        Intrinsics.checkNotNullExpressionValue(contentLabel, "view.tv_newsletter_payload_content");
        this.contentView = contentLabel;
    }
}
