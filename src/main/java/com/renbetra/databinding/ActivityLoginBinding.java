/*
 * Binds the login screen layout to typed fields by looking up each required view by id. inflate
 * builds the view tree and hands its root to bind. bind checks every id in a fixed order and
 * either builds the binding or throws, naming the first missing view. Only the root, the
 * container, the two text fields, both text views, the button and the progress panel are kept. The
 * guidelines, input layouts and icons are looked up only to confirm that they exist.
 */
package com.renbetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renbetra.R;

public final class ActivityLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final Button loginButton;

  /**
   * Binding of an included layout, built by LoadingStateBinding.bind on the view found under its
   * id.
   */
  @NonNull
  public final LoadingStateBinding loginProgressPanel;

  @NonNull
  public final TextInputEditText passwordField;

  /**
   * Takes every view that bind found, in bind's lookup order, but stores only the ones exposed as
   * fields.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline bottomLine, @NonNull ConstraintLayout container,
      @NonNull TextInputLayout emailContainer, @NonNull TextInputEditText emailField,
      @NonNull TextView errorText, @NonNull TextView forgotPassword, @NonNull ImageView ivEmail,
      @NonNull ImageView ivLogoToolbarHome, @NonNull ImageView ivPassword,
      @NonNull Button loginButton, @NonNull LoadingStateBinding loginProgressPanel,
      @NonNull Guideline logoHorizontalLine, @NonNull Guideline logoVerticalLineEnd,
      @NonNull Guideline logoVerticalLineStart, @NonNull TextInputLayout passwordContainer,
      @NonNull TextInputEditText passwordField) {
    this.rootView = rootView;
    this.container = container;
    this.emailField = emailField;
    this.errorText = errorText;
    this.forgotPassword = forgotPassword;
    this.loginButton = loginButton;
    this.loginProgressPanel = loginProgressPanel;
    this.passwordField = passwordField;
  }

  /**
   * Returns the view that was passed to bind, the top of the whole layout.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the code after the block with id still set
    // to the missing view, while full success returns from inside it.
    missingId: {
      id = R.id.bottom_line;
      Guideline bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_container;
      TextInputLayout emailContainer = rootView.findViewById(id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_field;
      TextInputEditText emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = rootView.findViewById(id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = rootView.findViewById(id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_logo_toolbar_home;
      ImageView ivLogoToolbarHome = rootView.findViewById(id);
      if (ivLogoToolbarHome == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = rootView.findViewById(id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_progress_panel;
      // Found as a plain View and then wrapped into its own binding by LoadingStateBinding.bind
      // before the remaining lookups continue.
      View loginProgressPanel = rootView.findViewById(id);
      if (loginProgressPanel == null) {
        break missingId;
      }
      LoadingStateBinding binding_loginProgressPanel = LoadingStateBinding.bind(loginProgressPanel);

      id = R.id.logo_horizontal_line;
      Guideline logoHorizontalLine = rootView.findViewById(id);
      if (logoHorizontalLine == null) {
        break missingId;
      }

      id = R.id.logo_vertical_line_end;
      Guideline logoVerticalLineEnd = rootView.findViewById(id);
      if (logoVerticalLineEnd == null) {
        break missingId;
      }

      id = R.id.logo_vertical_line_start;
      Guideline logoVerticalLineStart = rootView.findViewById(id);
      if (logoVerticalLineStart == null) {
        break missingId;
      }

      id = R.id.password_container;
      TextInputLayout passwordContainer = rootView.findViewById(id);
      if (passwordContainer == null) {
        break missingId;
      }

      id = R.id.password_field;
      TextInputEditText passwordField = rootView.findViewById(id);
      if (passwordField == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a tree whose root is another type fails with
      // ClassCastException even when every id is found.
      return new ActivityLoginBinding((FrameLayout) rootView, bottomLine, container,
          emailContainer, emailField, errorText, forgotPassword, ivEmail, ivLogoToolbarHome,
          ivPassword, loginButton, binding_loginProgressPanel, logoHorizontalLine,
          logoVerticalLineEnd, logoVerticalLineStart, passwordContainer, passwordField);
    }
    // Lookups stop at the first absent id, so only that one is reported, in the form
    // "com.renbetra:id/login_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
