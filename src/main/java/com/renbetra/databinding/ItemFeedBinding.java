/*
 * Gives typed access to the content and date TextViews of a feed row whose root is a LinearLayout.
 * inflate inflates the row and hands it to bind, which casts the root, looks up both text views
 * and throws with the missing id's resource name if either one is absent.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbetra.R;

public final class ItemFeedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  private ItemFeedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout feedLayout,
      @NonNull TextView content, @NonNull TextView date) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only lends layout params; attachToParent true needs a
    // non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the id of the first missing one is reported.
    LinearLayout feedLayout = (LinearLayout) rootView;
    // The root cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when both ids exist.
    int id;
    missingId: {
      id = R.id.tv_feed_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_feed_date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      return new ItemFeedBinding(feedLayout, feedLayout, content, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
