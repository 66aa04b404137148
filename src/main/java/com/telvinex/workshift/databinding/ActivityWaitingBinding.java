/*
 * Holds typed references to the waiting screen's two buttons. inflate builds the layout and passes
 * the root to bind. bind finds each button by id and fails with a NullPointerException naming the
 * first id it cannot find.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds R.layout.activity_waiting: the refresh and logout buttons.
 */
public final class ActivityWaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton refreshButton;

  /**
   * Private, so an instance comes only from bind, after both buttons have been found.
   */
  private ActivityWaitingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton refreshButton) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root can be returned either way; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitingBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Logout is checked first; if both buttons are absent, the message names logoutButton.
      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      MaterialButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new ActivityWaitingBinding((LinearLayout) rootView, logoutButton, refreshButton);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
