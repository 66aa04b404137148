/*
 * Holds typed references to the sign-in layout's views. inflate builds the view tree, adds it to a
 * parent when asked, and passes the root to bind. bind looks up each required child by id and
 * stops at the first one it cannot find, throwing a NullPointerException that names that id. The
 * activity keeps the instance and uses its public fields directly.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds R.layout.activity_login: the e-mail and password fields, the sign-in button and the link to
 * registration.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot for setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final TextView goToRegisterTextView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText passwordEditText;

  /**
   * Private, so an instance comes only from bind, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEditText,
      @NonNull TextView goToRegisterTextView, @NonNull MaterialButton loginButton,
      @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.goToRegisterTextView = goToRegisterTextView;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false, so the same root can be returned
    // either way; attaching is left to addView below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order. If both the e-mail field and the button are absent, the
      // error names emailEditText, because it is checked first.
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.goToRegisterTextView;
      TextView goToRegisterTextView = ViewBindings.findChildViewById(rootView, id);
      if (goToRegisterTextView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type fails here with a
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, emailEditText, goToRegisterTextView,
          loginButton, passwordEditText);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
