/*
 * Holds typed references to the registration form's views. inflate builds the layout and passes
 * the root to bind. bind finds all seven children by id and fails with a NullPointerException
 * naming the first id it cannot find. The form's own checks read the fields through the public
 * members and apply their rules in an order of their own, which has nothing to do with the lookup
 * order here.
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
 * Binds R.layout.activity_register: the five form fields, the sign-up button and the link to
 * sign-in.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot for setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText fioEditText;

  @NonNull
  public final TextView goToLoginTextView;

  @NonNull
  public final EditText jobPostEditText;

  @NonNull
  public final EditText passwordConfirmEditText;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final MaterialButton signUpButton;

  /**
   * Private, so an instance comes only from bind, after all seven views have been found.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText emailEditText,
      @NonNull EditText fioEditText, @NonNull TextView goToLoginTextView,
      @NonNull EditText jobPostEditText, @NonNull EditText passwordConfirmEditText,
      @NonNull EditText passwordEditText, @NonNull MaterialButton signUpButton) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.fioEditText = fioEditText;
    this.goToLoginTextView = goToLoginTextView;
    this.jobPostEditText = jobPostEditText;
    this.passwordConfirmEditText = passwordConfirmEditText;
    this.passwordEditText = passwordEditText;
    this.signUpButton = signUpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root can be returned either way. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The ids are checked in alphabetical order of their names, not in the order of the form. If
      // both password fields are absent, passwordConfirmEditText is reported, because it sorts
      // before passwordEditText.
      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.fioEditText;
      EditText fioEditText = ViewBindings.findChildViewById(rootView, id);
      if (fioEditText == null) {
        break missingId;
      }

      id = R.id.goToLoginTextView;
      TextView goToLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (goToLoginTextView == null) {
        break missingId;
      }

      id = R.id.jobPostEditText;
      EditText jobPostEditText = ViewBindings.findChildViewById(rootView, id);
      if (jobPostEditText == null) {
        break missingId;
      }

      id = R.id.passwordConfirmEditText;
      EditText passwordConfirmEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmEditText == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ActivityRegisterBinding((LinearLayout) rootView, emailEditText, fioEditText,
          goToLoginTextView, jobPostEditText, passwordConfirmEditText, passwordEditText,
          signUpButton);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
