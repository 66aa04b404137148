/*
 * Inflates or wraps the shifts screen layout and exposes each of its named views as a typed, final
 * field. These include a button, text fields for the current shift's start and end, the
 * LinearLayouts that hold them, and a RecyclerView for the shift list. Control flows from either
 * inflate overload into bind, which resolves every view by id in a fixed order. bind calls the
 * private constructor only once all views are found, and otherwise throws with the name of the
 * first missing id. The root is a ConstraintLayout returned by getRoot and mirrored in main.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentShiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allShiftsTitle;

  @NonNull
  public final MaterialButton changeShiftStatusButton;

  @NonNull
  public final TextView currentShiftEndDateTime;

  @NonNull
  public final LinearLayout currentShiftEndDateTimeLayout;

  @NonNull
  public final TextView currentShiftStartDateTime;

  @NonNull
  public final LinearLayout currentShiftStartDateTimeLayout;

  @NonNull
  public final TextView currentShiftTitle;

  @NonNull
  public final TextView endTextTitle;

  /**
   * Set in bind from the root itself, so it always refers to the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerViewShifts;

  @NonNull
  public final TextView shiftTitle;

  @NonNull
  public final TextView startDateTitle;

  /**
   * This constructor is reachable only from bind, after every argument has been checked against
   * null.
   */
  private FragmentShiftsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allShiftsTitle, @NonNull MaterialButton changeShiftStatusButton,
      @NonNull TextView currentShiftEndDateTime,
      @NonNull LinearLayout currentShiftEndDateTimeLayout,
      @NonNull TextView currentShiftStartDateTime,
      @NonNull LinearLayout currentShiftStartDateTimeLayout, @NonNull TextView currentShiftTitle,
      @NonNull TextView endTextTitle, @NonNull ConstraintLayout main,
      @NonNull RecyclerView recyclerViewShifts, @NonNull TextView shiftTitle,
      @NonNull TextView startDateTitle) {
    this.rootView = rootView;
    this.allShiftsTitle = allShiftsTitle;
    this.changeShiftStatusButton = changeShiftStatusButton;
    this.currentShiftEndDateTime = currentShiftEndDateTime;
    this.currentShiftEndDateTimeLayout = currentShiftEndDateTimeLayout;
    this.currentShiftStartDateTime = currentShiftStartDateTime;
    this.currentShiftStartDateTimeLayout = currentShiftStartDateTimeLayout;
    this.currentShiftTitle = currentShiftTitle;
    this.endTextTitle = endTextTitle;
    this.main = main;
    this.recyclerViewShifts = recyclerViewShifts;
    this.shiftTitle = shiftTitle;
    this.startDateTitle = startDateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which leaves the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false here. Attaching is done separately just below, so the method
    // returns the layout's root in both cases instead of the parent.
    View root = inflater.inflate(R.layout.fragment_shifts, parent, false);
    // A true flag with a null parent fails on this dereference, so callers passing true must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShiftsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Each step records its id before searching. On a null result the break leaves id pointing at
    // that view, and later lookups are skipped.
    missingId: {
      id = R.id.allShiftsTitle;
      TextView allShiftsTitle = ViewBindings.findChildViewById(rootView, id);
      if (allShiftsTitle == null) {
        break missingId;
      }

      id = R.id.changeShiftStatusButton;
      // The view with this id must be a MaterialButton. The inferred cast on assignment throws
      // ClassCastException for any other class.
      MaterialButton changeShiftStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (changeShiftStatusButton == null) {
        break missingId;
      }

      id = R.id.currentShiftEndDateTime;
      TextView currentShiftEndDateTime = ViewBindings.findChildViewById(rootView, id);
      if (currentShiftEndDateTime == null) {
        break missingId;
      }

      id = R.id.currentShiftEndDateTimeLayout;
      // This container and its start-time counterpart are bound as LinearLayouts, separately from
      // the TextViews inside them.
      LinearLayout currentShiftEndDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentShiftEndDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.currentShiftStartDateTime;
      TextView currentShiftStartDateTime = ViewBindings.findChildViewById(rootView, id);
      if (currentShiftStartDateTime == null) {
        break missingId;
      }

      id = R.id.currentShiftStartDateTimeLayout;
      LinearLayout currentShiftStartDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentShiftStartDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.currentShiftTitle;
      TextView currentShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentShiftTitle == null) {
        break missingId;
      }

      id = R.id.endTextTitle;
      TextView endTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTextTitle == null) {
        break missingId;
      }

      // main needs no search because it is the root. The cast requires the layout's top view to be
      // a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerViewShifts;
      // The list view must be a RecyclerView. Its items are separate layouts that this binding
      // does not cover.
      RecyclerView recyclerViewShifts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShifts == null) {
        break missingId;
      }

      id = R.id.shiftTitle;
      TextView shiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (shiftTitle == null) {
        break missingId;
      }

      id = R.id.startDateTitle;
      TextView startDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (startDateTitle == null) {
        break missingId;
      }

      // rootView receives the same cast root as main, so both fields reference one object.
      return new FragmentShiftsBinding((ConstraintLayout) rootView, allShiftsTitle,
          changeShiftStatusButton, currentShiftEndDateTime, currentShiftEndDateTimeLayout,
          currentShiftStartDateTime, currentShiftStartDateTimeLayout, currentShiftTitle,
          endTextTitle, main, recyclerViewShifts, shiftTitle, startDateTitle);
    }
    // This runs only after a failed lookup. For example, if recyclerViewShifts is missing, the
    // message ends with the resource name for id/recyclerViewShifts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
