/*
 * Wraps a loading screen whose root ConstraintLayout holds a message TextView and a progress bar.
 * bind checks that both ids are present and exposes the message, with the root as loadingView.
 */
package com.renbetra.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renbetra.R;

public final class LoadingStateBinding {
  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final ConstraintLayout loadingView;

  private LoadingStateBinding(@NonNull ConstraintLayout root, @NonNull TextView loadingMessage,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout loadingView) {
    this.loadingMessage = loadingMessage;
    this.loadingView = loadingView;
  }

  @NonNull
  public static LoadingStateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run message first, then progress bar. id tracks the current lookup, so the
    // NullPointerException names the first view not found; a missing progress bar fails the bind
    // as well.
    missingId: {
      id = R.id.loading_message;
      TextView loadingMessage = rootView.findViewById(R.id.loading_message);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // The root is reused as loadingView, so it must be a ConstraintLayout or the cast fails.
      ConstraintLayout loadingView = (ConstraintLayout) rootView;

      return new LoadingStateBinding((ConstraintLayout) rootView, loadingMessage, progressBar,
          loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
