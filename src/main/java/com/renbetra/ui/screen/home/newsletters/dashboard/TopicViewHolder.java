/*
 * Caches the four views of a topic row that TopicAdapter inflates from item_newsletter_container.
 * These are the clickable container, the topic title, the no-data label and the nested payload
 * list. The lookups run once in the constructor. TopicAdapter's binds then show either the no-data
 * label or the payload list by setting their visibility.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TopicViewHolder extends RecyclerView.ViewHolder {
    
    @NotNull
    private final FrameLayout container;
    
    @NotNull
    private final TextView noDataLabel;
    
    @NotNull
    private final RecyclerView payloadList;
    
    @NotNull
    private final TextView topicLabel;

    @NotNull
    public final FrameLayout getContainer() {
        return this.container;
    }

    @NotNull
    public final TextView getNoDataLabel() {
        return this.noDataLabel;
    }

    @NotNull
    public final RecyclerView getPayloadList() {
        return this.payloadList;
    }

    @NotNull
    public final TextView getTopicLabel() {
        return this.topicLabel;
    }

    public TopicViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        // Each lookup is checked straight away, so a layout lacking any of the four ids throws
        // here rather than during a bind.
        FrameLayout containerLayout = this.itemView.findViewById(ViewIds.newsletter_container);
        Intrinsics.checkNotNullExpressionValue(containerLayout, "view.newsletter_container");
        this.container = containerLayout;
        TextView topicText = this.itemView.findViewById(ViewIds.newsletter_topic_label);
        Intrinsics.checkNotNullExpressionValue(topicText, "view.newsletter_topic_label");
        this.topicLabel = topicText;
        TextView noDataText = this.itemView.findViewById(ViewIds.no_data_label);
        Intrinsics.checkNotNullExpressionValue(noDataText, "view.no_data_label");
        this.noDataLabel = noDataText;
        RecyclerView payloadRecycler = this.itemView.findViewById(ViewIds.rv_newsletter_payload);
        Intrinsics.checkNotNullExpressionValue(payloadRecycler, "view.rv_newsletter_payload");
        this.payloadList = payloadRecycler;
    }
}
