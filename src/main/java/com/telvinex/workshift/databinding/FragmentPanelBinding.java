/*
 * Holds typed references to the admin panel's views: two titles, the filter spinner and the user
 * list. The three-argument inflate lets a caller inflate the layout against a container without
 * attaching it. bind finds the four children by id and fails with a NullPointerException naming
 * the first id it cannot find.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;

/**
 * Binds R.layout.fragment_panel: the titles, the filter spinner and the user list.
 */
public final class FragmentPanelBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allShiftsTitle;

  /**
   * The filter choice; the panel tests select positions 0 to 3 on it.
   */
  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final RecyclerView recyclerViewUsers;

  @NonNull
  public final TextView shiftTitle;

  /**
   * Private, so an instance comes only from bind, after all four views have been found.
   */
  private FragmentPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView allShiftsTitle,
      @NonNull Spinner filterSpinner, @NonNull RecyclerView recyclerViewUsers,
      @NonNull TextView shiftTitle) {
    this.rootView = rootView;
    this.allShiftsTitle = allShiftsTitle;
    this.filterSpinner = filterSpinner;
    this.recyclerViewUsers = recyclerViewUsers;
    this.shiftTitle = shiftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached whatever the flag says; only addView attaches it, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups go in alphabetical order of the ids, so if both titles are absent, allShiftsTitle
      // is the one reported.
      id = R.id.allShiftsTitle;
      TextView allShiftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (allShiftsTitle == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.recyclerViewUsers;
      RecyclerView recyclerViewUsers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewUsers == null) {
        break missingId;
      }

      id = R.id.shiftTitle;
      TextView shiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (shiftTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException.
      return new FragmentPanelBinding((LinearLayout) rootView, allShiftsTitle, filterSpinner,
          recyclerViewUsers, shiftTitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
