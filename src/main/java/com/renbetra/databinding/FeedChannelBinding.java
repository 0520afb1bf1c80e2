/*
 * Binds the fragment_feed_channel layout, a FrameLayout root that holds one required RecyclerView.
 * inflate builds the tree without attaching it, adds it to parent only when asked, then hands the
 * root to bind. bind finds the list by id and keeps it alongside the root.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;

public final class FeedChannelBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView feedChannelContent;

  private FeedChannelBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView feedChannelContent) {
    this.rootView = rootView;
    this.feedChannelContent = feedChannelContent;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.feed_channel_content;
      // findViewById searches rootView and all its descendants. A view with this id but a
      // different type fails the cast with ClassCastException and never reaches the null check.
      RecyclerView feedChannelContent = (RecyclerView) rootView.findViewById(id);
      if (feedChannelContent == null) {
        break missingId;
      }

      return new FeedChannelBinding((FrameLayout) rootView, feedChannelContent);
    }
    // With a single lookup, id can only hold feed_channel_content here, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
