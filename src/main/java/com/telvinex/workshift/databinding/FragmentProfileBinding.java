/*
 * Inflates or wraps the profile screen layout and keeps a typed, final reference to each named
 * view, so callers reach the views without repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each required child by id and calls the private
 * constructor only after every lookup has succeeded. A missing child stops construction with an
 * exception that names its id, so any binding that exists has all fields set. getRoot returns the
 * ConstraintLayout at the top of the tree, and main holds that same object.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final MaterialButton exportButton;

  @NonNull
  public final TextView fioTextView;

  @NonNull
  public final TextView fioTitle;

  @NonNull
  public final TextView jobPostTextView;

  @NonNull
  public final TextView jobPostTitle;

  @NonNull
  public final MaterialButton logoutButton;

  /**
   * Holds the same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView shiftTitle;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView workingTextView;

  /**
   * The constructor is private, so instances come only from bind, which passes only views it has
   * already checked against null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailTextView, @NonNull TextView emailTitle,
      @NonNull MaterialButton exportButton, @NonNull TextView fioTextView,
      @NonNull TextView fioTitle, @NonNull TextView jobPostTextView,
      @NonNull TextView jobPostTitle, @NonNull MaterialButton logoutButton,
      @NonNull ConstraintLayout main, @NonNull TextView shiftTitle, @NonNull TextView statusTitle,
      @NonNull TextView workingTextView) {
    this.rootView = rootView;
    this.emailTextView = emailTextView;
    this.emailTitle = emailTitle;
    this.exportButton = exportButton;
    this.fioTextView = fioTextView;
    this.fioTitle = fioTitle;
    this.jobPostTextView = jobPostTextView;
    this.jobPostTitle = jobPostTitle;
    this.logoutButton = logoutButton;
    this.main = main;
    this.shiftTitle = shiftTitle;
    this.statusTitle = statusTitle;
    this.workingTextView = workingTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot set to false and attached by hand below. The
    // parent is used only to build the root's layout params, and the value returned is the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // If attachToParent is true, parent must not be null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, and id is set before each one so that after a break it names the
    // view that failed. For example, if emailTitle is absent, exportButton is never looked up and
    // id still holds R.id.emailTitle.
    missingId: {
      id = R.id.emailTextView;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. The result is cast to the variable's type, so a view with the right id but the wrong
      // class fails here with a ClassCastException.
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.emailTitle;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.exportButton;
      MaterialButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.fioTextView;
      TextView fioTextView = ViewBindings.findChildViewById(rootView, id);
      if (fioTextView == null) {
        break missingId;
      }

      id = R.id.fioTitle;
      TextView fioTitle = ViewBindings.findChildViewById(rootView, id);
      if (fioTitle == null) {
        break missingId;
      }

      id = R.id.jobPostTextView;
      TextView jobPostTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobPostTextView == null) {
        break missingId;
      }

      id = R.id.jobPostTitle;
      TextView jobPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobPostTitle == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      // The root itself is this layout's ConstraintLayout, so it needs no lookup. A root of any
      // other class throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.shiftTitle;
      TextView shiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (shiftTitle == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.workingTextView;
      TextView workingTextView = ViewBindings.findChildViewById(rootView, id);
      if (workingTextView == null) {
        break missingId;
      }

      return new FragmentProfileBinding((ConstraintLayout) rootView, emailTextView, emailTitle,
          exportButton, fioTextView, fioTitle, jobPostTextView, jobPostTitle, logoutButton, main,
          shiftTitle, statusTitle, workingTextView);
    }
    // This line is reached only through a break. getResourceName turns the integer id into its
    // package:type/entry name, for example one ending in id/emailTitle, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
