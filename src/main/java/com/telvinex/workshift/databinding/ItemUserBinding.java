/*
 * Binds the layout of one user row, whose LinearLayout root holds four TextViews. inflate builds
 * the row and passes it to bind. bind resolves the four ids in order and constructs the binding
 * only when all are found. If any is missing, it throws a NullPointerException naming the first
 * absent id.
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

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemUserName;

  @NonNull
  public final TextView itemUserPost;

  @NonNull
  public final TextView itemUserStatus;

  @NonNull
  public final TextView verifStatus;

  /**
   * Reachable only from bind, which passes the four views after checking that none is null.
   */
  private ItemUserBinding(@NonNull LinearLayout rootView, @NonNull TextView itemUserName,
      @NonNull TextView itemUserPost, @NonNull TextView itemUserStatus,
      @NonNull TextView verifStatus) {
    this.rootView = rootView;
    this.itemUserName = itemUserName;
    this.itemUserPost = itemUserPost;
    this.itemUserStatus = itemUserStatus;
    this.verifStatus = verifStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below. That way the returned root is always the row
    // itself, and parent only shapes its layout params.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // id tracks the lookup in progress, so after a break it holds the id that was not found.
    missingId: {
      id = R.id.itemUserName;
      TextView itemUserName = ViewBindings.findChildViewById(rootView, id);
      if (itemUserName == null) {
        break missingId;
      }

      id = R.id.itemUserPost;
      TextView itemUserPost = ViewBindings.findChildViewById(rootView, id);
      if (itemUserPost == null) {
        break missingId;
      }

      id = R.id.itemUserStatus;
      TextView itemUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemUserStatus == null) {
        break missingId;
      }

      id = R.id.verifStatus;
      TextView verifStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifStatus == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemUserBinding((LinearLayout) rootView, itemUserName, itemUserPost, itemUserStatus,
          verifStatus);
    }
    // getResourceName converts the stored id into a readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
