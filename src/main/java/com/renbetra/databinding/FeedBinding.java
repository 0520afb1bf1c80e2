/*
 * Binds the fragment_feed layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up four required children by id. bind then wraps those children and the
 * root in an object whose fields never change. Each view is resolved once at bind time, so callers
 * read the public fields instead of searching the tree again. A missing child aborts binding with
 * an exception that names its id.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renbetra.R;

public final class FeedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 feedPager;

  @NonNull
  public final TabLayout feedTabs;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final Toolbar toolbarNewsletters;

  private FeedBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 feedPager,
      @NonNull TabLayout feedTabs, @NonNull FrameLayout loadingView,
      @NonNull Toolbar toolbarNewsletters) {
    this.rootView = rootView;
    this.feedPager = feedPager;
    this.feedTabs = feedTabs;
    this.loadingView = loadingView;
    this.toolbarNewsletters = toolbarNewsletters;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater always runs with attachToRoot false but still receives parent, so the root gets
    // layout params built from it. Adding the root afterwards gives both cases one path. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block and skips the return. Control then reaches the
    // throw, with id set to the first missing view in lookup order.
    missingId: {
      id = R.id.feed_pager;
      ViewPager2 feedPager = (ViewPager2) rootView.findViewById(id);
      if (feedPager == null) {
        break missingId;
      }

      id = R.id.feed_tabs;
      TabLayout feedTabs = (TabLayout) rootView.findViewById(id);
      if (feedTabs == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = (FrameLayout) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.toolbar_newsletters;
      Toolbar toolbarNewsletters = (Toolbar) rootView.findViewById(id);
      if (toolbarNewsletters == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout,
      // even after all four children have been found.
      return new FeedBinding((LinearLayout) rootView, feedPager, feedTabs, loadingView,
          toolbarNewsletters);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
