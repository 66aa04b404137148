/*
 * Binds the layout of one shift row, with a LinearLayout root and seven TextViews that pair titles
 * with values for the start, end and amount. inflate creates the row and passes it to bind. bind
 * looks up the seven views in order and builds the binding only if all are present. The first
 * missing id is reported through a NullPointerException built from its resource name.
 */
package com.telvinex.workshift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvinex.workshift.R;

public final class ItemShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountTitle;

  @NonNull
  public final TextView endShiftTitle;

  @NonNull
  public final TextView itemAmount;

  @NonNull
  public final TextView itemEndShiftDateTime;

  @NonNull
  public final TextView itemShiftTitle;

  @NonNull
  public final TextView itemStartShiftDateTime;

  @NonNull
  public final TextView startShiftTitle;

  /**
   * This constructor is private and is fed only by bind with non-null views, so every public field
   * is set once a binding exists.
   */
  private ItemShiftBinding(@NonNull LinearLayout rootView, @NonNull TextView amountTitle,
      @NonNull TextView endShiftTitle, @NonNull TextView itemAmount,
      @NonNull TextView itemEndShiftDateTime, @NonNull TextView itemShiftTitle,
      @NonNull TextView itemStartShiftDateTime, @NonNull TextView startShiftTitle) {
    this.rootView = rootView;
    this.amountTitle = amountTitle;
    this.endShiftTitle = endShiftTitle;
    this.itemAmount = itemAmount;
    this.itemEndShiftDateTime = itemEndShiftDateTime;
    this.itemShiftTitle = itemShiftTitle;
    this.itemStartShiftDateTime = itemStartShiftDateTime;
    this.startShiftTitle = startShiftTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is inflated without a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attaching happens by hand below. As a
    // result, bind always receives the row's own root.
    View root = inflater.inflate(R.layout.item_shift, parent, false);
    // When this flag is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShiftBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order from amountTitle to startShiftTitle. The id of the current lookup
    // stays in id, so a break reports that one.
    missingId: {
      id = R.id.amountTitle;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.endShiftTitle;
      TextView endShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (endShiftTitle == null) {
        break missingId;
      }

      id = R.id.itemAmount;
      TextView itemAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemAmount == null) {
        break missingId;
      }

      id = R.id.itemEndShiftDateTime;
      TextView itemEndShiftDateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEndShiftDateTime == null) {
        break missingId;
      }

      id = R.id.itemShiftTitle;
      TextView itemShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemShiftTitle == null) {
        break missingId;
      }

      id = R.id.itemStartShiftDateTime;
      TextView itemStartShiftDateTime = ViewBindings.findChildViewById(rootView, id);
      if (itemStartShiftDateTime == null) {
        break missingId;
      }

      id = R.id.startShiftTitle;
      TextView startShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (startShiftTitle == null) {
        break missingId;
      }

      // No main field exists here. The root is cast to LinearLayout, and any other root class
      // throws ClassCastException at this point.
      return new ItemShiftBinding((LinearLayout) rootView, amountTitle, endShiftTitle, itemAmount,
          itemEndShiftDateTime, itemShiftTitle, itemStartShiftDateTime, startShiftTitle);
    }
    // This line runs only after a break. For example, if itemAmount is absent, the exception
    // message ends with the resource name for id/itemAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
