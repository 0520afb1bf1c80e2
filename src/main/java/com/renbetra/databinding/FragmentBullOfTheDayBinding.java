/*
 * Binds the bull-of-the-day fragment layout: the root itself, an included watchlist item with its
 * own binding, and two text views. inflate requires a parent argument and passes the root to bind.
 * bind looks up the ids in order and throws, naming the first one that is absent.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbetra.R;

public final class FragmentBullOfTheDayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemWatchlistConstraintBinding includeWatchlist;

  @NonNull
  public final TextView tvAddBullFavorites;

  private FragmentBullOfTheDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBullOfTheDay,
      @NonNull ItemWatchlistConstraintBinding includeWatchlist,
      @NonNull TextView tvAddBullFavorites, @NonNull TextView tvBullTitleHome) {
    this.rootView = rootView;
    this.includeWatchlist = includeWatchlist;
    this.tvAddBullFavorites = tvAddBullFavorites;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBullOfTheDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_bull_of_the_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBullOfTheDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is used directly, not looked up, so it can never be the missing id; the cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clBullOfTheDay = (ConstraintLayout) rootView;

      id = R.id.include_watchlist;
      View includeWatchlist = rootView.findViewById(id);
      if (includeWatchlist == null) {
        break missingId;
      }
      // The included layout is wrapped into its own binding as soon as it is found, before the
      // remaining ids are checked.
      ItemWatchlistConstraintBinding binding_includeWatchlist = ItemWatchlistConstraintBinding.bind(includeWatchlist);

      id = R.id.tv_add_bull_favorites;
      TextView tvAddBullFavorites = rootView.findViewById(id);
      if (tvAddBullFavorites == null) {
        break missingId;
      }

      // tvBullTitleHome is required to exist but, like clBullOfTheDay, is not kept as a field.
      id = R.id.tv_bull_title_home;
      TextView tvBullTitleHome = rootView.findViewById(id);
      if (tvBullTitleHome == null) {
        break missingId;
      }

      return new FragmentBullOfTheDayBinding((ConstraintLayout) rootView, clBullOfTheDay,
          binding_includeWatchlist, tvAddBullFavorites, tvBullTitleHome);
    }
    // Only the first absent id is reported, in the form "com.renbetra:id/tv_bull_title_home".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
