/*
 * Binds the fragment_newsletter_topic layout: a LinearLayout root with a toolbar, TextViews for a
 * title and a no-data label, a loading FrameLayout, a separator and a RecyclerView. inflate
 * creates the tree detached, adds it to parent only when asked, and passes the root to bind. bind
 * resolves six children by id in a fixed order and fails on the first one that is absent. The
 * separator is looked up and passed to the constructor but not stored. It therefore stays required
 * in the layout without being reachable from this binding.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;

public final class NewsletterTopicBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * FeedBinding uses the same id, loading_view. Each binding resolves it only within its own root,
   * so the two fields refer to the same view only if both were bound to the same tree.
   */
  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final TextView newsletterTopicTitle;

  @NonNull
  public final TextView noDataTopicLabel;

  @NonNull
  public final RecyclerView rvNewsletterTopicPayload;

  @NonNull
  public final Toolbar toolbarNewsletter;

  private NewsletterTopicBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout loadingView,
      @NonNull TextView newsletterTopicTitle, @NonNull TextView noDataTopicLabel,
      @NonNull RecyclerView rvNewsletterTopicPayload,
      @NonNull View separatorNewsletterTopicTitle, @NonNull Toolbar toolbarNewsletter) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.newsletterTopicTitle = newsletterTopicTitle;
    this.noDataTopicLabel = noDataTopicLabel;
    this.rvNewsletterTopicPayload = rvNewsletterTopicPayload;
    this.toolbarNewsletter = toolbarNewsletter;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsletterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached guarantees that bind receives the layout's own root. When attachToParent
    // is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_newsletter_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsletterTopicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loading_view;
      FrameLayout loadingView = (FrameLayout) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.newsletter_topic_title;
      TextView newsletterTopicTitle = (TextView) rootView.findViewById(id);
      if (newsletterTopicTitle == null) {
        break missingId;
      }

      id = R.id.no_data_topic_label;
      TextView noDataTopicLabel = (TextView) rootView.findViewById(id);
      if (noDataTopicLabel == null) {
        break missingId;
      }

      id = R.id.rv_newsletter_topic_payload;
      RecyclerView rvNewsletterTopicPayload = (RecyclerView) rootView.findViewById(id);
      if (rvNewsletterTopicPayload == null) {
        break missingId;
      }

      id = R.id.separator_newsletter_topic_title;
      // Fetched as a plain View, so a view of any type with this id passes. Only its presence
      // matters.
      View separatorNewsletterTopicTitle = rootView.findViewById(id);
      if (separatorNewsletterTopicTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_newsletter;
      Toolbar toolbarNewsletter = (Toolbar) rootView.findViewById(id);
      if (toolbarNewsletter == null) {
        break missingId;
      }

      return new NewsletterTopicBinding((LinearLayout) rootView, loadingView, newsletterTopicTitle,
          noDataTopicLabel, rvNewsletterTopicPayload, separatorNewsletterTopicTitle,
          toolbarNewsletter);
    }
    // Reached only through a break, with id holding the first missing child. For example, a layout
    // that has loading_view and newsletter_topic_title but lacks no_data_topic_label reports
    // no_data_topic_label. The lookups for the rest are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
