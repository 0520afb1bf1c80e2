/*
 * Tells DiffUtil how an old and a new list of Feed items relate, so PayloadAdapter updates only
 * the rows that changed. Two items count as the same row when the Feed objects are equal, and as
 * unchanged when their contents are equal.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import androidx.recyclerview.widget.DiffUtil;

import com.renbetra.model.data.Feed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FeedDiffCallback extends DiffUtil.Callback {
    
    @NotNull
    private final List<Feed> newFeedList;
    
    @NotNull
    private final List<Feed> oldFeedList;

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted. Intrinsics.areEqual
        // treats two null contents as equal.
        return Intrinsics.areEqual(oldFeedList.get(oldPosition).getContent(), newFeedList.get(newPosition).getContent());
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Intrinsics.areEqual(oldFeedList.get(oldPosition), newFeedList.get(newPosition));
    }

    @Override
    public int getNewListSize() {
        return this.newFeedList.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldFeedList.size();
    }

    /**
     * Both lists are kept by reference, so neither may change until the diff has been computed.
     */
    public FeedDiffCallback(@NotNull List<Feed> oldFeedList, @NotNull List<Feed> newFeedList) {
        Intrinsics.checkNotNullParameter(oldFeedList, "oldFeedList");
        Intrinsics.checkNotNullParameter(newFeedList, "newFeedList");
        this.oldFeedList = oldFeedList;
        this.newFeedList = newFeedList;
    }
}
