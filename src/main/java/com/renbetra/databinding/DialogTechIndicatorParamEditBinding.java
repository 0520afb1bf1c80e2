/*
 * Binds the technical indicator parameter dialog to its two views, a button and an edit field,
 * looked up by id. inflate creates the layout and passes its root to bind. bind either returns the
 * binding or throws, naming the first missing id.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renbetra.R;

public final class DialogTechIndicatorParamEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSetTechParam;

  @NonNull
  public final EditText etTechParamValue;

  private DialogTechIndicatorParamEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSetTechParam, @NonNull EditText etTechParamValue) {
    this.rootView = rootView;
    this.buttonSetTechParam = buttonSetTechParam;
    this.etTechParamValue = etTechParamValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTechIndicatorParamEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTechIndicatorParamEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by inflate, so parent must be
    // non-null whenever it is true.
    View root = inflater.inflate(R.layout.dialog_tech_indicator_param_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTechIndicatorParamEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_set_tech_param;
      Button buttonSetTechParam = rootView.findViewById(id);
      if (buttonSetTechParam == null) {
        break missingId;
      }

      id = R.id.et_tech_param_value;
      EditText etTechParamValue = rootView.findViewById(id);
      if (etTechParamValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException even though
      // both ids were found.
      return new DialogTechIndicatorParamEditBinding((LinearLayout) rootView, buttonSetTechParam,
          etTechParamValue);
    }
    // Only the first absent id is reported, e.g. "com.renbetra:id/button_set_tech_param".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
