/*
 * Binds the fragment_home layout, whose NestedScrollView root holds the greeting header, watchlist
 * and newsletter lists, a tab layout with a pager, and two fragment containers. inflate builds the
 * tree detached, attaches it only when asked, and hands the root to bind. bind looks up
 * twenty-three children in a fixed order and stops at the first one that is absent. Every one of
 * those ids must exist in the layout for binding to succeed, including views that callers cannot
 * reach through this object.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renbetra.R;

/**
 * Binding for fragment_home. Only ten child views are kept as fields; the other thirteen are
 * still required by bind() but discarded.
 */
public final class HomeBinding {
  /**
   * Top-level scroll view of the layout, returned by getRoot as the view to place in a hierarchy.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final FrameLayout recentNewsContainer;

  @NonNull
  public final RecyclerView rvNewsletter;

  @NonNull
  public final RecyclerView rvWatchlistHome;

  @NonNull
  public final TabLayout tabLayoutHome;

  @NonNull
  public final TextView tvNoSymbolsWatchlistHome;

  @NonNull
  public final TextView tvOpenAccount;

  @NonNull
  public final ViewPager2 viewPager2Home;

  @NonNull
  public final FrameLayout watchlistsContainer;

  /**
   * The argument list is positional, and many parameters share the type View or TextView. If bind
   * passes two of them in swapped order, the code still compiles, so bind's call must keep this
   * same order. Parameters follow the alphabetical order of the ids, which is also the order bind
   * looks them up.
   */
  private HomeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayoutHome,
      @NonNull FragmentContainerView containerNewsHome, @NonNull View dividerFirst,
      @NonNull View dividerNews, @NonNull View dividerNewsletter, @NonNull View dividerSecond,
      @NonNull View dividerWatchlistHome, @NonNull View dividerWatchlistTitle,
      @NonNull FragmentContainerView fragmentBullOfTheDay,
      @NonNull FrameLayout frameRvWatchlistHome, @NonNull TextView greetingText,
      @NonNull ImageView headerImage, @NonNull LinearLayout llGreeting,
      @NonNull FrameLayout recentNewsContainer, @NonNull RecyclerView rvNewsletter,
      @NonNull RecyclerView rvWatchlistHome, @NonNull TabLayout tabLayoutHome,
      @NonNull TextView tvNoSymbolsWatchlistHome, @NonNull TextView tvOpenAccount,
      @NonNull TextView tvViewAllWatchlistsHome, @NonNull TextView tvWatchlistTitleHome,
      @NonNull ViewPager2 viewPager2Home, @NonNull FrameLayout watchlistsContainer) {
    this.rootView = rootView;
    this.greetingText = greetingText;
    this.headerImage = headerImage;
    this.recentNewsContainer = recentNewsContainer;
    this.rvNewsletter = rvNewsletter;
    this.rvWatchlistHome = rvWatchlistHome;
    this.tabLayoutHome = tabLayoutHome;
    this.tvNoSymbolsWatchlistHome = tvNoSymbolsWatchlistHome;
    this.tvOpenAccount = tvOpenAccount;
    this.viewPager2Home = viewPager2Home;
    this.watchlistsContainer = watchlistsContainer;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot is
    // false, so the call returns the inflated root itself, not the parent, and bind receives the
    // layout's own top view.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and the first absent view ends them. For example, if both
    // divider_news and tv_open_account are missing, only divider_news is reported, because its
    // lookup comes first.
    missingId: {
      id = R.id.constraint_layout_home;
      ConstraintLayout constraintLayoutHome = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayoutHome == null) {
        break missingId;
      }

      id = R.id.container_news_home;
      FragmentContainerView containerNewsHome = (FragmentContainerView) rootView.findViewById(id);
      if (containerNewsHome == null) {
        break missingId;
      }

      id = R.id.divider_first;
      // Each divider is fetched as a plain View, so a widget of any type with that id passes. Only
      // its presence is checked.
      View dividerFirst = rootView.findViewById(id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.divider_news;
      View dividerNews = rootView.findViewById(id);
      if (dividerNews == null) {
        break missingId;
      }

      id = R.id.divider_newsletter;
      View dividerNewsletter = rootView.findViewById(id);
      if (dividerNewsletter == null) {
        break missingId;
      }

      id = R.id.divider_second;
      View dividerSecond = rootView.findViewById(id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = R.id.divider_watchlist_home;
      View dividerWatchlistHome = rootView.findViewById(id);
      if (dividerWatchlistHome == null) {
        break missingId;
      }

      id = R.id.divider_watchlist_title;
      View dividerWatchlistTitle = rootView.findViewById(id);
      if (dividerWatchlistTitle == null) {
        break missingId;
      }

      id = R.id.fragment_bull_of_the_day;
      // A FragmentContainerView is looked up like any other view. bind neither adds nor queries
      // any fragment inside it.
      FragmentContainerView fragmentBullOfTheDay = (FragmentContainerView) rootView.findViewById(id);
      if (fragmentBullOfTheDay == null) {
        break missingId;
      }

      id = R.id.frame_rv_watchlist_home;
      FrameLayout frameRvWatchlistHome = (FrameLayout) rootView.findViewById(id);
      if (frameRvWatchlistHome == null) {
        break missingId;
      }

      id = R.id.greeting_text;
      TextView greetingText = (TextView) rootView.findViewById(id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = (ImageView) rootView.findViewById(id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.ll_greeting;
      LinearLayout llGreeting = (LinearLayout) rootView.findViewById(id);
      if (llGreeting == null) {
        break missingId;
      }

      id = R.id.recent_news_container;
      FrameLayout recentNewsContainer = (FrameLayout) rootView.findViewById(id);
      if (recentNewsContainer == null) {
        break missingId;
      }

      id = R.id.rv_newsletter;
      RecyclerView rvNewsletter = (RecyclerView) rootView.findViewById(id);
      if (rvNewsletter == null) {
        break missingId;
      }

      id = R.id.rv_watchlist_home;
      RecyclerView rvWatchlistHome = (RecyclerView) rootView.findViewById(id);
      if (rvWatchlistHome == null) {
        break missingId;
      }

      id = R.id.tab_layout_home;
      TabLayout tabLayoutHome = (TabLayout) rootView.findViewById(id);
      if (tabLayoutHome == null) {
        break missingId;
      }

      id = R.id.tv_no_symbols_watchlist_home;
      TextView tvNoSymbolsWatchlistHome = (TextView) rootView.findViewById(id);
      if (tvNoSymbolsWatchlistHome == null) {
        break missingId;
      }

      id = R.id.tv_open_account;
      TextView tvOpenAccount = (TextView) rootView.findViewById(id);
      if (tvOpenAccount == null) {
        break missingId;
      }

      id = R.id.tv_view_all_watchlists_home;
      TextView tvViewAllWatchlistsHome = (TextView) rootView.findViewById(id);
      if (tvViewAllWatchlistsHome == null) {
        break missingId;
      }

      id = R.id.tv_watchlist_title_home;
      TextView tvWatchlistTitleHome = (TextView) rootView.findViewById(id);
      if (tvWatchlistTitleHome == null) {
        break missingId;
      }

      id = R.id.view_pager2_home;
      ViewPager2 viewPager2Home = (ViewPager2) rootView.findViewById(id);
      if (viewPager2Home == null) {
        break missingId;
      }

      id = R.id.watchlists_container;
      FrameLayout watchlistsContainer = (FrameLayout) rootView.findViewById(id);
      if (watchlistsContainer == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException when bind is given a root of
      // another type, even after every child has been found.
      return new HomeBinding((NestedScrollView) rootView, constraintLayoutHome, containerNewsHome,
          dividerFirst, dividerNews, dividerNewsletter, dividerSecond, dividerWatchlistHome,
          dividerWatchlistTitle, fragmentBullOfTheDay, frameRvWatchlistHome, greetingText,
          headerImage, llGreeting, recentNewsContainer, rvNewsletter, rvWatchlistHome, tabLayoutHome,
          tvNoSymbolsWatchlistHome, tvOpenAccount, tvViewAllWatchlistsHome, tvWatchlistTitleHome,
          viewPager2Home, watchlistsContainer);
    }
    // Reached only through a break. id then holds the resource id of the first missing view, and
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
