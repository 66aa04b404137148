/*
 * Holds typed references to the screen that lists one employee's shifts. inflate builds the layout
 * and passes the root to bind. bind takes main from the root, then finds the list and the title by
 * id. It fails with a NullPointerException naming the first id it cannot find.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;

/**
 * Binds R.layout.activity_user_shifts: the employee title above the shift list. main is the root
 * itself.
 */
public final class ActivityUserShiftsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, taken from the root rather than looked up.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerViewUserShifts;

  @NonNull
  public final TextView userShiftsTitle;

  private ActivityUserShiftsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerViewUserShifts, @NonNull TextView userShiftsTitle) {
    this.rootView = rootView;
    this.main = main;
    this.recyclerViewUserShifts = recyclerViewUserShifts;
    this.userShiftsTitle = userShiftsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserShiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root can be returned either way; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_shifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserShiftsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout therefore throws a
      // ClassCastException even when a child is also absent.
      LinearLayout main = (LinearLayout) rootView;

      // The list is checked before the title; if both are absent, only recyclerViewUserShifts is
      // reported.
      id = R.id.recyclerViewUserShifts;
      RecyclerView recyclerViewUserShifts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUserShifts == null) {
        break missingId;
      }

      id = R.id.userShiftsTitle;
      TextView userShiftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (userShiftsTitle == null) {
        break missingId;
      }

      return new ActivityUserShiftsBinding((LinearLayout) rootView, main, recyclerViewUserShifts,
          userShiftsTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
