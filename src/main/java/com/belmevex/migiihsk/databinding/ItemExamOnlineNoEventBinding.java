/*
 * Gives typed access to the background image and container of one inflated row layout, so callers
 * skip repeated view lookups. Both inflate methods end in bind, and a view inflated elsewhere can
 * also be passed straight to bind. bind checks the one required child and, if it is absent, fails
 * with that view's resource name.
 */
package com.belmevex.migiihsk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.migiihsk.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemExamOnlineNoEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView ivBackground;

  @NonNull
  public final RelativeLayout viewItem;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ItemExamOnlineNoEventBinding(@NonNull RelativeLayout rootView,
                                       @NonNull RoundedImageView ivBackground,
                                       @NonNull RelativeLayout viewItem) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamOnlineNoEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamOnlineNoEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attaching is left
    // to the next step; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_exam_online_no_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamOnlineNoEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Setting id before each lookup means a break leaves id holding the missing view's id, which
    // the code after the block turns into a message.
    missingId: {
      id = R.id.iv_background;
      RoundedImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // viewItem is the root itself, cast rather than looked up, so it and getRoot return the same
      // object; a root of any other type throws ClassCastException.
      RelativeLayout viewItem = (RelativeLayout) rootView;

      return new ItemExamOnlineNoEventBinding((RelativeLayout) rootView, ivBackground, viewItem);
    }
    // getResourceName gives the full "package:type/name" form of the id, so the message names the
    // exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
