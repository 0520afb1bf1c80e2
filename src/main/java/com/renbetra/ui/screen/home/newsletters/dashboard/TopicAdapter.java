/*
 * Outer adapter for the newsletter dashboard, with one row per topic. Each row holds a nested
 * RecyclerView of that topic's feeds, driven by its own PayloadAdapter. Topics are added or
 * updated only through updateTopic and are matched by product code. The nested adapter made at
 * bind time is recorded in payloadAdapters, so later feed updates can be diffed inside the nested
 * list instead of rebinding the whole row. All nested lists share one view pool.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.di.ResultCallback;
import com.renbetra.model.data.Feed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {
    
    @NotNull
    private final TopicClickListener listener;
    
    /**
     * Keyed by product code. Each bind with feeds puts a fresh adapter here, replacing any earlier
     * one for that code.
     */
    @NotNull
    private final Map<String, PayloadAdapter> payloadAdapters;
    
    @NotNull
    private final ResultCallback symbolClickHandler;
    
    @NotNull
    private final List<NewsletterTopic> topics;
    
    /**
     * Every nested list gets this pool, so payload holders released by one topic row can be reused
     * by another. All nested lists use PayloadAdapter's single row type.
     */
    private final RecyclerView.RecycledViewPool sharedViewPool = new RecyclerView.RecycledViewPool();

    @Override
    public void onBindViewHolder(@NotNull TopicViewHolder topicViewHolder, int i) {
        Intrinsics.checkNotNullParameter(topicViewHolder, "holder");
        // The values are read into locals so the click lambda captures this topic's code and name
        // at bind time.
        String name = this.topics.get(i).getName();
        String productCode = this.topics.get(i).getProductCode();
        List<Feed> newsletters = this.topics.get(i).getNewsletters();
        topicViewHolder.getTopicLabel().setText(name);
        topicViewHolder.getContainer().setOnClickListener(view -> this.listener.onTopicClicked(productCode, name));
        // An empty topic shows the no-data label and returns before any nested adapter is made, so
        // none is recorded for it.
        if (newsletters.isEmpty()) {
            topicViewHolder.getNoDataLabel().setVisibility(View.VISIBLE);
            topicViewHolder.getPayloadList().setVisibility(View.GONE);
            return;
        }
        topicViewHolder.getNoDataLabel().setVisibility(View.GONE);
        topicViewHolder.getPayloadList().setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(topicViewHolder.getPayloadList().getContext());
        // Lets the nested list prefetch all of its feed rows at once, for example four rows for a
        // topic with four feeds.
        linearLayoutManager.setInitialPrefetchItemCount(newsletters.size());
        PayloadAdapter payloadAdapter = new PayloadAdapter(this.symbolClickHandler);
        // Diffed against the new adapter's empty list, so every feed arrives as an insertion.
        payloadAdapter.updateFeeds(newsletters);
        this.payloadAdapters.put(productCode, payloadAdapter);
        RecyclerView payloadList = topicViewHolder.getPayloadList();
        payloadList.addOnItemTouchListener(new ParentTouchInterceptor());
        payloadList.setLayoutManager(linearLayoutManager);
        payloadList.setAdapter(payloadAdapter);
        payloadList.setRecycledViewPool(this.sharedViewPool);
    }

    public TopicAdapter(@NotNull TopicClickListener topicClickListener, @NotNull ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(topicClickListener, "listener");
        Intrinsics.checkNotNullParameter(resultCallback, "symbolClickHandler");
        this.listener = topicClickListener;
        this.symbolClickHandler = resultCallback;
        this.topics = new ArrayList();
        this.payloadAdapters = new LinkedHashMap();
    }

    @NotNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_newsletter_container, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new TopicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.topics.size();
    }

    public final void updateTopic(@NotNull String name, @NotNull String productCode, @NotNull List<Feed> newsletters) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(productCode, "productCode");
        Intrinsics.checkNotNullParameter(newsletters, "newsletters");
        // Index of the last topic with this product code, or -1
        int index = 0;
        int foundIndex = -1;
        for (NewsletterTopic topic : this.topics) {
            if (Intrinsics.areEqual(topic.getProductCode(), productCode)) {
                foundIndex = index;
            }
            index++;
        }
        // No topic matches, so the topic is appended and the last position is notified. For
        // example, index 3 is notified when the list grows from three topics to four.
        if (foundIndex == -1) {
            this.topics.add(new NewsletterTopic(name, productCode, newsletters));
            notifyItemInserted(this.topics.size() - 1);
            return;
        }
        // Changes go through the nested adapter's diff, not through a rebind of the outer row. If
        // the topic was never bound with feeds, no adapter exists yet and the row is rebound.
        this.topics.get(foundIndex).setNewsletters(newsletters);
        PayloadAdapter payloadAdapter = this.payloadAdapters.get(productCode);
        if (payloadAdapter != null) {
            payloadAdapter.updateFeeds(newsletters);
        } else {
            notifyItemChanged(foundIndex);
        }
    }
}
